/*
 * Common base for the app's activities. onCreate fetches the API client, preferences, tracker and
 * event bus from Dependencies and builds the loader used for dialogs. isActivityActive is true
 * between onStart and onStop, while the bus and notification-receiver registrations span onResume
 * to onPause. API failures flow from SafeCallback to onApiError, which posts one event per error
 * code to the bus, and the matching onEvent handler shows an error dialog. Subclasses report their
 * screen in insertTrackingHere.
 */
package net.velravan.fun_app.ui.base;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.FunAppApp;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.api.ApiCallback;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.background.notifications.NotificationBroadcastReceiver;
import net.velravan.fun_app.event.ConversionErrorEvent;
import net.velravan.fun_app.event.NetworkErrorEvent;
import net.velravan.fun_app.event.NotSignedInEvent;
import net.velravan.fun_app.event.ResourceNotFoundEvent;
import net.velravan.fun_app.event.ResourceNowUnavaibleEvent;
import net.velravan.fun_app.event.ResourceTimeoutEvent;
import net.velravan.fun_app.event.ServerBusyError;
import net.velravan.fun_app.event.TooManyRequestsEvent;
import net.velravan.fun_app.event.UnauthorizedEvent;
import net.velravan.fun_app.event.UnsupportedErrorEvent;
import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.dialog.FunAppLoader;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;
import net.velravan.fun_app.utils.facebook.Facebook;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Broadcast action the notification receiver listens for; the receiver is registered only
     * while the activity is resumed.
     */
    public static final String NOTIFICATION_ACTION = "net.velravan.fun_app.NOTIFICATION";

    /**
     * These five are set in onCreate, so subclasses must call super.onCreate before touching any
     * of them.
     */
    public FunAppLoader loader;
    public IApiClient client;
    public IPreferences prefs;
    public DefaultAppTracker tracker;
    public IEventBus bus;
    /**
     * Gates SafeCallback delivery; it is true from onStart to onStop.
     */
    private boolean isActivityActive = false;
    /**
     * One receiver instance per activity, so the register in onResume and the unregister in
     * onPause refer to the same object.
     */
    private BroadcastReceiver notificationReceiver = new NotificationBroadcastReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = Dependencies.instanceOfApiClient();
        prefs = Dependencies.instanceOfPreferences();
        tracker = Dependencies.instanceOfTracker();
        bus = Dependencies.instanceOfEventBus();
        loader = new FunAppLoader(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActivityActive = true;
        // Runs on every onStart, not only the first, reporting the subclass's screen before the
        // tracker records the activity start.
        insertTrackingHere(tracker);
        tracker.onActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityActive = false;
        tracker.onActivityStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FunAppApp.activityResumed();
        // These registrations must mirror onPause exactly; unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        bus.register(this);
        registerReceiver(notificationReceiver, new IntentFilter(NOTIFICATION_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        FunAppApp.activityPaused();
        bus.unregister(this);
        unregisterReceiver(notificationReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also passed to the Facebook helper; a
        // subclass override reaches it only by calling super.
        Facebook.onActivityResult(requestCode, resultCode, data);
    }

    public abstract void insertTrackingHere(DefaultAppTracker tracker);

    /**
     * Offers sign-in. The positive button opens the profile screen only inside MainActivity; in
     * any other activity it just closes the dialog.
     */
    public void onEvent(NotSignedInEvent event) {
        loader.createAsking()
                .setTitle(R.string.sign_in_required_title)
                .setMessage(event.getPurpose())
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (BaseActivity.this instanceof MainActivity) {
                            ((MainActivity) BaseActivity.this).goTo(ProfileFragment.instanceOf(null, true));
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Each handler from here down maps one error event to a string resource and shows it through
     * showError.
     */
    public void onEvent(NetworkErrorEvent event) {
        showError(getString(R.string.error_network));
    }

    public void onEvent(ConversionErrorEvent event) {
        showError(getString(R.string.error_conversion));
    }

    public void onEvent(UnauthorizedEvent event) {
        showError(getString(R.string.error_unauthorized));
    }

    public void onEvent(ResourceNowUnavaibleEvent event) {
        showError(getString(R.string.error_resource_unavailable));
    }

    public void onEvent(ResourceNotFoundEvent event) {
        showError(getString(R.string.error_resource_not_found));
    }

    public void onEvent(ResourceTimeoutEvent event) {
        showError(getString(R.string.error_resource_timeout));
    }

    public void onEvent(TooManyRequestsEvent event) {
        showError(getString(R.string.error_too_many_requests));
    }

    public void onEvent(ServerBusyError event) {
        showError(getString(R.string.error_server_busy));
    }

    public void onEvent(UnsupportedErrorEvent event) {
        // The status code fills the format argument of error_unsupported; for example, 500 yields
        // that message with 500 in it.
        showError(getString(R.string.error_unsupported, event.getStatusCode()));
    }

    /**
     * All error dialogs share this title and a single OK button that only closes them.
     */
    private void showError(String message) {
        loader.createAsking()
                .setTitle(R.string.error_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Only errorCode chooses the event; errorType is not consulted. Codes 1 and 2 and the listed
     * statuses each map to their own event, and any other code, for example 500, becomes
     * UnsupportedErrorEvent(500).
     */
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

    /**
     * Inner class, so each callback is bound to the activity that created it. Results that arrive
     * while that activity is stopped are dropped, not queued, so a response landing after onStop
     * is never delivered.
     */
    public abstract class SafeCallback<V> extends ApiCallback<V> {

        public abstract void onSuccessSafe(V responseObject);

        @Override
        public void onSuccess(V responseObject) {
            if (isActivityActive) {
                onSuccessSafe(responseObject);
            }
        }

        @Override
        public void onFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
            // Failures go to the default handling in onApiError rather than to a subclass hook;
            // overriding onFailure replaces this method and so bypasses the active check.
            if (isActivityActive) {
                onApiError(errorType, errorCode);
            }
        }
    }
}
