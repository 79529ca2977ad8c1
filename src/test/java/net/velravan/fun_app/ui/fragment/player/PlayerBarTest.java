package net.velravan.fun_app.ui.fragment.player;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.activity.main.MainActivity;

/** Helpers for the jobs that start from the player bar. */
@Config(shadows = {PlayerBarTest.RealTabHost.class, PlayerBarTest.RealTabSpec.class})
public abstract class PlayerBarTest extends AppTest {

    /** Lets Android's own TabHost run instead of Robolectric's stand-in, which has no tab views. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Ala signed in, as the Facebook login leaves it, then the app started with the clip on air shown. */
    protected MainActivity startSignedIn() throws Exception {
        Dependencies.instanceOfPreferences().setAuthToken("token-ala");
        Dependencies.instanceOfPreferences().setUser(Dependencies.instanceOfGson().fromJson(find("users", "userId", "u1"), User.class));
        return startOnAir();
    }

    protected MainActivity startOnAir() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        MainActivity activity = startApp();
        waitForText(activity, "Taniec na dachu");
        return activity;
    }

    /** A finger tap (and a second on) as the Slider's gesture detector sees it. */
    protected static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
    }

    /** Runs the main looper a second on, so animations start and end. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static JsonObject find(String list, String key, String value) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray(list)) {
                if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    protected static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void answerDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static final int YES = DialogInterface.BUTTON_POSITIVE;
}
