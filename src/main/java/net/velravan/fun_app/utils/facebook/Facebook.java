/*
 * Static Facebook session helper. init must run before any other call, since it sets the shared
 * login manager, callback manager and preferences. logIn runs an AsyncTask: it shows a loader,
 * then in the background drops any old session, waits for the interactive login, stores the token,
 * fetches the profile from the app's API and saves the user. Any failure clears the stored token,
 * Facebook id and user. onPostExecute hides the loader and, on success, tracks the login and posts
 * a LogInEvent. The hosting activity must forward its activity results through onActivityResult,
 * or the waiting login never completes.
 */
package net.velravan.fun_app.utils.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.base.BaseActivity;

public class Facebook {

    private static IPreferences prefs;
    private static Context appContext;
    private static LoginManager loginManager;
    /**
     * This one manager is shared by the login flow and the forwarded activity results;
     * FacebookLoginTask registers its callback on it.
     */
    public static CallbackManager callbackManager;

    public static void init(Context appContext) {
        Facebook.appContext = appContext;
        FacebookSdk.sdkInitialize(Facebook.appContext);
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        prefs = Dependencies.instanceOfPreferences();
    }

    public static void logOut() {
        loginManager.logOut();
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private static void saveToken(AccessToken token, IPreferences prefs) {
        // The Facebook token string is stored as the app's auth token, with the Facebook user id
        // alongside it.
        prefs.setAuthToken(token.getToken());
        prefs.setFacebookId(token.getUserId());
    }

    public static String getId() {
        return prefs.getFacebookId();
    }

    public static void logIn(final BaseActivity activity) {
        new AsyncTask<Void, Void, User>() {

            @Override
            protected void onPreExecute() {
                startLoader(activity);
            }

            @Override
            protected User doInBackground(Void... params) {
                User user = null;
                try {
                    LoginManager.getInstance().logOut();
                    syncWithFacebook(activity);
                    user = syncWithApi(activity);
                    saveData(activity, user);
                } catch (Exception e) {
                    Log.e("LOL", e.getMessage(), e);
                    LoginManager.getInstance().logOut();
                    clearAllData(activity);
                    // A CancellationException comes from a cancelled login (null token), so data
                    // is cleared without a message; any other failure also shows a toast.
                    if (!(e instanceof CancellationException)) {
                        notifyFailure(activity);
                    }
                }

                // Null after any failure, so onPostExecute skips the success notifications.
                return user;
            }

            @Override
            protected void onPostExecute(User user) {
                stopLoader(activity);
                if (user != null) {
                    notifyLoggedIn(activity, user);
                    stopLoader(activity);
                }
            }
        }.execute();
    }

    private static void notifyLoggedIn(BaseActivity activity, User user) {
        activity.tracker.onLoggedIn(user);
        activity.bus.post(new LogInEvent(user));
    }

    private static User syncWithApi(BaseActivity activity) throws IOException {
        User user = activity.client.setMyFacebookProfile();
        // A missing profile becomes an exception so that it takes the same cleanup path as the
        // other failures.
        if (user == null) {
            throw new IOException("profile download failed");
        }
        return user;
    }

    private static void clearAllData(BaseActivity activity) {
        activity.prefs.removeAuthToken();
        activity.prefs.removeFacebookId();
        activity.prefs.removeUser();
    }

    private static void saveData(BaseActivity activity, User user) {
        activity.prefs.setTermsConfirmed(true);
        activity.prefs.setUser(user);
    }

    private static void startLoader(BaseActivity activity) {
        activity.loader.createLoading().showLoadingScreen(R.string.loading_facebook_synchro);
    }

    private static void stopLoader(BaseActivity activity) {
        activity.loader.dismiss();
    }

    private static void notifyFailure(final BaseActivity activity) {
        // notifyFailure is called from doInBackground, so the toast is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, R.string.error_sync_with_facebook_failed, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static void syncWithFacebook(BaseActivity activity) throws InterruptedException {
        FacebookLoginTask task = new FacebookLoginTask();
        AccessToken token = task.execute(Facebook.loginManager, callbackManager, activity);

        // A null token means the login was cancelled and is raised as CancellationException; an
        // SDK error is already thrown by execute.
        if (token == null) {
            throw new CancellationException();
        }

        saveToken(token, activity.prefs);
    }
}
