package net.velravan.fun_app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import net.velravan.fun_app.background.content.ContentService;
import net.velravan.fun_app.model.ContentReceiveEvent;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.stubs.server.FunServer;
import net.velravan.fun_app.ui.activity.main.MainActivity;

/** Starts the app against the server replacement, as the launcher and Android would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTest.ServerApp.class)
public abstract class AppTest {

    protected static FunServer server;

    protected final IPreferences prefs = Dependencies.instanceOfPreferences();

    /** Drives the lifecycle of the MainActivity that startApp launched, as leaving and coming back to the app would. */
    protected ActivityController<MainActivity> controller;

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

    /** ButterKnife blocks all clicks until a posted re-enable runs; one left from an earlier test would block this one's. */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches MainActivity and starts ContentService on a device as installed: INTERNET granted, no Google Play services (the Facebook SDK asks them for an ad id). */
    protected MainActivity startApp() {
        return startApp(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Launches MainActivity with the intent, as a notification's does. */
    protected MainActivity startApp(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        Intent service = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(ContentService.class, service).create().startCommand(0, 1);
        return activity;
    }

    /** Counts what the content service hands to the player. */
    public static class ContentCounter {
        public int received;

        public void onEvent(ContentReceiveEvent event) {
            received++;
        }
    }

    /**
     * Started, with the clip on air shown once both schedule requests of the start (the service's
     * creation and its start command) are answered, so that no late answer follows a test's action.
     */
    protected MainActivity startOnAir() throws Exception {
        ContentCounter counter = new ContentCounter();
        Dependencies.instanceOfEventBus().register(counter);
        MainActivity activity = startApp();
        waitFor(() -> counter.received == 2);
        Dependencies.instanceOfEventBus().unregister(counter);
        waitForText(activity, "Taniec na dachu");
        return activity;
    }

    /** Signed in as the Facebook login leaves it: the token, then the user the server gives for it. */
    protected void signIn(String token) throws Exception {
        prefs.setAuthToken(token);
        prefs.setUser(Dependencies.instanceOfApiClient().setMyFacebookProfile());
    }

    /** Opens the news with the title from the main screen's news list. */
    protected static void openNews(MainActivity activity, String title) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.lvNews);
        int position = 0;
        while (!title.equals(((News) list.getAdapter().getItem(position)).getTitle())) {
            position++;
        }
        list.performItemClick(null, position, 0);
        waitForText(activity, "Udostępnij");
    }

    /** Started, the send-to-TV topics loaded, the send-to-TV screen opened from the toolbar. */
    protected MainActivity openSendToTv() throws Exception {
        MainActivity activity = startApp();
        waitFor(() -> prefs.getCommentTopicsPhoto() != null);
        shadowOf(activity).clickMenuItem(R.id.action_selfie);
        return activity;
    }

    /** Waits until the server has received one upload, and returns it. */
    protected static JsonObject upload() throws Exception {
        waitFor(() -> {
            synchronized (server) {
                return server.data().getAsJsonArray("uploads").size() == 1;
            }
        });
        return server.data().getAsJsonArray("uploads").get(0).getAsJsonObject();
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

    protected static void waitForText(Activity activity, String text) throws Exception {
        waitFor(() -> screenText(activity).contains(text));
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

    /** A finger's tap, for views that read touches (the player's Slider) rather than clicks, and a second on for its animations. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment current(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_container);
    }

    /** The first element of the server's list whose key has the value. */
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

    /** The message of the alert dialog on top while it shows, else "". */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : "";
    }

    protected static AlertDialog waitForDialog(String message) throws Exception {
        waitFor(() -> message.equals(dialogMessage()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for a dialog that asks or tells something (not the loader) and returns it. */
    protected static AlertDialog dialog() throws Exception {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the dialog on top. */
    protected static void press(int which) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }
}
