package net.velravan.fun_app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.velravan.fun_app.background.content.ContentService;
import net.velravan.fun_app.stubs.server.FunServer;
import net.velravan.fun_app.ui.activity.main.MainActivity;

/** Starts the app against the server replacement, as the launcher and Android would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTest.ServerApp.class)
public abstract class AppTest {

    protected static FunServer server;

    /** The app, pointed at the server replacement through its API address setting. */
    public static class ServerApp extends FunAppApp {
        @Override
        public void onCreate() {
            server = FunServer.start();
            getSharedPreferences(Preferences.NAME, MODE_PRIVATE).edit()
                    .putString(Preferences.API_URL, server.url()).commit();
            super.onCreate();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent service = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(ContentService.class, service).create().startCommand(0, 1);
        return activity;
    }

    /** Runs the main looper until the condition holds, while OkHttp's threads answer. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    protected static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(activity).contains(text);
            }
        });
    }

    /** The texts of the shown views, one a line. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
