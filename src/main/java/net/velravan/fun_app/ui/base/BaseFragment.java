/*
 * Base fragment for screens hosted in MainActivity. onAttach fetches preferences, the API client,
 * the event bus and the tracker from Dependencies and then calls trackThis; onCreateView inflates
 * provideLayout and binds views; bus registration follows onResume and onPause. Request callbacks
 * extend SafeCallback, which drops results outside onStart to onStop and turns error codes into
 * bus events, and FacebookCallback adds a sign-out on 401. Navigation, loading screens and dialogs
 * go through the attached MainActivity and its loader, so they need the fragment to be attached.
 */
package net.velravan.fun_app.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.greenrobot.event.NoSubscriberEvent;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.api.ApiCallback;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.event.ConversionErrorEvent;
import net.velravan.fun_app.event.NetworkErrorEvent;
import net.velravan.fun_app.event.ResourceNotFoundEvent;
import net.velravan.fun_app.event.ResourceNowUnavaibleEvent;
import net.velravan.fun_app.event.ResourceTimeoutEvent;
import net.velravan.fun_app.event.ServerBusyError;
import net.velravan.fun_app.event.TooManyRequestsEvent;
import net.velravan.fun_app.event.UnauthorizedEvent;
import net.velravan.fun_app.event.UnsupportedErrorEvent;
import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.dialog.FunAppDialog;

public abstract class BaseFragment extends Fragment {

    /**
     * Set by a cast in onAttach, so the host has to be a MainActivity. It is null after onDetach,
     * which SafeCallback checks before calling onEndSafe.
     */
    protected MainActivity activity;
    protected boolean isResumed = false;
    public IPreferences prefs;
    public IEventBus bus;
    public IApiClient client;
    public DefaultAppTracker tracker;
    /**
     * True only between onStart and onStop; it decides whether callback results are delivered.
     */
    private boolean isFragmentActive = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View root = inflater.inflate(provideLayout(), container, false);
        // Subclasses can add or adjust views here before ButterKnife binds fields against root.
        this.onPreInjectViews(root, inflater);

        ButterKnife.bind(this, root);
        return root;
    }

    protected void onPreInjectViews(View root, LayoutInflater inflater) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because the fragment registers only while resumed, events posted while it is paused,
        // including SafeCallback's error events, are not delivered to it.
        bus.register(this);
        isResumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
        isResumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the bound view references, because the view hierarchy is gone while the
        // fragment instance may still be reused.
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;

        prefs = Dependencies.instanceOfPreferences();
        client = Dependencies.instanceOfApiClient();
        bus = Dependencies.instanceOfEventBus();
        tracker = Dependencies.instanceOfTracker();
        // trackThis runs after tracker is assigned, so subclasses receive a non-null tracker. It
        // runs before onCreateView, so no bound views exist yet.
        trackThis(tracker);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @LayoutRes
    protected abstract int provideLayout();

    protected void setActionBar(String name, boolean isNavigationEnabled) {
        // The options menu is enabled only when Up navigation is off. With navigation on, the
        // title becomes name; otherwise the title is cleared.
        setHasOptionsMenu(!isNavigationEnabled);
        final ActionBar actionBar = getMainActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isNavigationEnabled);
            actionBar.setHomeButtonEnabled(isNavigationEnabled);
            actionBar.setIcon(android.R.color.transparent);
            if (isNavigationEnabled) {
                actionBar.setTitle(name);
            } else {
                actionBar.setTitle("");
            }
        }
    }

    protected void setActionBar(int resId, boolean isNavigationEnabled) {
        setActionBar(getString(resId), isNavigationEnabled);
    }

    /**
     * Gives the bus a handler for NoSubscriberEvent, which EventBus posts when an event has no
     * subscriber.
     */
    public void onEvent(NoSubscriberEvent event) {

    }

    public MainActivity getMainActivity() {
        return this.activity;
    }

    public void changeChannel(Channel channel) {
        activity.changeChannel(channel);
    }

    public void showLoadingScreen(@StringRes int loadingTitle) {
        // Goes through the activity's loader, the same object that hideLoadingScreen dismisses.
        activity.loader.createLoading().showLoadingScreen(getString(loadingTitle));
    }

    public void showLoadingScreen(String loadingTitle) {
        activity.loader.createLoading().showLoadingScreen(loadingTitle);
    }

    public void hideLoadingScreen() {
        activity.loader.dismiss();
    }

    public abstract void onFragmentVisible();

    @Override
    public void onStart() {
        super.onStart();
        isFragmentActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isFragmentActive = false;
    }

    public abstract class SafeCallback<V> extends ApiCallback<V> {

        /**
         * onStartSafe runs during construction, before any field initialisers of the subclass have
         * run.
         */
        public SafeCallback() {
            onStartSafe();
        }


        public void onStartSafe() {

        }

        public void onEndSafe() {

        }

        public abstract void onSuccessSafe(V responseObject);

        /**
         * Each listed code posts its own event. Any other code, for example 500, posts
         * UnsupportedErrorEvent(500).
         */
        public void onFailureSafe(int errorCode) {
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

        @Override
        public void onSuccess(V responseObject) {
            // The result is dropped while the fragment is stopped, but onEndSafe still runs as
            // long as it is attached. Each constructor-time onStartSafe therefore gets a matching
            // onEndSafe unless the fragment has detached.
            if (isFragmentActive) {
                onSuccessSafe(responseObject);
            }
            if (activity != null) {
                onEndSafe();
            }
        }

        @Override
        public void onFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
            // Follows the same rule as onSuccess. errorType and errorResponse are not passed on;
            // only the code selects the event.
            if (isFragmentActive) {
                onFailureSafe(errorCode);
            }
            if (activity != null) {
                onEndSafe();
            }
        }
    }


    public abstract class FacebookCallback<V> extends SafeCallback<V> {

        @Override
        public void onFailureSafe(int errorCode) {
            // A 401 signs the user out through prefs with the bus and shows an error dialog
            // instead of posting UnauthorizedEvent. Every other code goes to the default mapping.
            if (errorCode == 401) {
                prefs.signOut(bus);
                activity.loader.createAsking()
                        .setTitle(R.string.error_title)
                        .setMessage(R.string.facebook_unauthorized)
                        .setPositiveButton(R.string.ok, null)
                        .create()
                        .show();
            } else {
                super.onFailureSafe(errorCode);
            }
        }
    }

    /**
     * Called from onAttach with the tracker that was just obtained.
     */
    public abstract void trackThis(DefaultAppTracker tracker);

    public void goTo(BaseFragment fragment) {
        getMainActivity().goTo(fragment);
    }

    public void goBack() {
        getMainActivity().goToPrevious();
    }

    public FunAppDialog createAsking() {
        return getMainActivity().loader.createAsking();
    }

    /**
     * Empty by default.
     */
    public void modifyMenu(Menu menu, MenuInflater menuInflater) {

    }

    /**
     * Checková rovnosť obsahu na základe rovnosti triedy
     */
    public boolean isContentEquals(BaseFragment fragment) {
        // Arguments and state are not compared, so two instances of the same subclass that show
        // different data still count as equal.
        return fragment.getClass().equals(this.getClass());
    }
}
