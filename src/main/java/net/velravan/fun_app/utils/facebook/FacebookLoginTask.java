/*
 * Turns the callback-based publish-permission login into a blocking call. The call returns the
 * access token, returns null on cancel, or throws the reported FacebookException. A latch of one
 * is released by whichever callback fires. The fields are volatile because a callback may write
 * them on a different thread from the caller that waits.
 */
package net.velravan.fun_app.utils.facebook;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import net.velravan.fun_app.ui.base.BaseActivity;

public class FacebookLoginTask {

    private volatile AccessToken token = null;
    private volatile FacebookException facebookException = null;
    private final CountDownLatch countDownLatch = new CountDownLatch(1);

    public AccessToken execute(LoginManager loginManager, CallbackManager callbackManager,
                               BaseActivity activity) throws InterruptedException {
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                token = loginResult.getAccessToken();
                countDownLatch.countDown();
            }

            @Override
            public void onCancel() {
                countDownLatch.countDown();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook", "problem when logged in", error);
                facebookException = error;
                countDownLatch.countDown();
            }
        });

        List<String> permissions = new ArrayList<String>() {{
            add("publish_actions");
        }};

        loginManager.logInWithPublishPermissions(activity, permissions);

        // Blocks the calling thread until a callback counts down; Facebook.logIn calls this from a
        // background thread. A used latch stays at zero, so each instance serves a single login.
        countDownLatch.await();

        if (facebookException != null) {
            throw facebookException;
        }

        return token;
    }
}
