/*
 * Holds the shared services for a screen's controller and tracks whether that screen is started,
 * so that API results arriving after onStop are dropped. Dependencies supplies the API client,
 * preferences and tracker at construction, and onDestroy clears the view reference.
 */
package net.velravan.fun_app.ui.base;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.api.ApiCallback;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.tracking.DefaultAppTracker;

public abstract class BaseController<T extends BaseView> {

    protected T view;
    protected IApiClient api;
    protected IPreferences prefs;
    protected DefaultAppTracker tracker;
    /**
     * onStart sets this and onStop clears it; SafeApiCallback reads it before delivering any
     * result.
     */
    private boolean isActive = false;

    public BaseController(T view) {
        this.view = view;
        this.api = Dependencies.instanceOfApiClient();
        prefs = Dependencies.instanceOfPreferences();
        tracker = Dependencies.instanceOfTracker();
    }

    public void onCreate() {

    }

    public void onStart() {
        isActive = true;
    }

    public void onStop() {
        isActive = false;
    }

    public void onDestroy() {
        this.view = null;
    }

    /**
     * A response or failure is passed on only between onStart and onStop. By default a failure
     * goes to the view's onApiError with its type and code.
     */
    protected abstract class SafeApiCallback<T> extends ApiCallback<T> {
        @Override
        public void onSuccess(T responseObject) {
            if (isActive) {
                onSafeSuccess(responseObject);
            }
        }

        @Override
        public void onFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
            if (isActive) {
                onSafeFailure(errorType, errorCode, errorResponse);
            }
        }

        public abstract void onSafeSuccess(T responseObject);

        public void onSafeFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
            view.onApiError(errorType, errorCode);
        }
    }
}
