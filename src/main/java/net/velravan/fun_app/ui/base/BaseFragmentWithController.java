/*
 * Adds a controller to BaseFragment. The controller is created in onAttach, started and stopped
 * with the fragment, and destroyed on detach. The fragment implements BaseView, so failures from
 * the controller's SafeApiCallback reach onApiError, which posts the matching bus event.
 */
package net.velravan.fun_app.ui.base;

import android.app.Activity;

import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.event.ConversionErrorEvent;
import net.velravan.fun_app.event.NetworkErrorEvent;
import net.velravan.fun_app.event.ResourceNotFoundEvent;
import net.velravan.fun_app.event.ResourceNowUnavaibleEvent;
import net.velravan.fun_app.event.ResourceTimeoutEvent;
import net.velravan.fun_app.event.ServerBusyError;
import net.velravan.fun_app.event.TooManyRequestsEvent;
import net.velravan.fun_app.event.UnauthorizedEvent;
import net.velravan.fun_app.event.UnsupportedErrorEvent;

public abstract class BaseFragmentWithController<T extends BaseController> extends BaseFragment
        implements BaseView {

    protected T controller;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The controller is created after super.onAttach, so the services are already fetched.
        // trackThis has run before this point, so it cannot use controller.
        controller = provideController();
        controller.onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        controller.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This pairs with onAttach rather than onDestroy, so the controller's view reference is
        // cleared each time the fragment detaches.
        controller.onDestroy();
    }

    /**
     * Uses the same code-to-event table as SafeCallback.onFailureSafe and ignores errorType, so
     * the two switches have to be kept aligned.
     */
    @Override
    public void onApiError(ApiErrorType errorType, int errorCode) {
        // Default error handling
        switch (errorCode) {
            case 1:
                bus.post(new NetworkErrorEvent());
                break;
            case 2:
                bus.post(new ConversionErrorEvent());
                break;
            case 401:
                bus.post(new UnauthorizedEvent());
                break;
            case 403:
                bus.post(new ResourceNowUnavaibleEvent());
                break;
            case 404:
                bus.post(new ResourceNotFoundEvent());
                break;
            case 410:
                bus.post(new ResourceTimeoutEvent());
                break;
            case 429:
                bus.post(new TooManyRequestsEvent());
                break;
            case 503:
                bus.post(new ServerBusyError());
                break;
            default:
                bus.post(new UnsupportedErrorEvent(errorCode));
                break;
        }
    }

    public abstract T provideController();
}
