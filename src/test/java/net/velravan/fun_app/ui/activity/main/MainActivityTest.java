package net.velravan.fun_app.ui.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.fragment.news.info.NewsInfoFragment;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;

public class MainActivityTest extends AppTest {

    /** A finger's tap, for views that read touches (the player's slider) rather than clicks. */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForDialog(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
            }
        });
    }

    @Test
    public void startShowsTheClipOnAirTheNextClipsAndTheBlocksNews() throws Exception {
        MainActivity activity = startApp();
        waitForText(activity, "Taniec na dachu");
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Ola i Przyjaciele"));
        assertTrue(screen, screen.contains("Fun hity na żywo"));
        assertTrue(screen, screen.contains("Pod wiatr"));
        assertTrue(screen, screen.contains("Wiśniowy sad"));
        assertTrue(screen, screen.contains("Nowy teledysk Oli"));
    }

    @Test
    public void failedCallShowsItsErrorMessage() throws Exception {
        MainActivity activity = startApp();
        activity.goTo(NewsInfoFragment.instanceOf("no-such-news"));
        waitForDialog(activity.getString(R.string.error_resource_not_found));
    }

    @Test
    public void actionThatNeedsSignInAsksToLogInAndLeadsToTheProfile() throws Exception {
        final MainActivity activity = startApp();
        waitForText(activity, "Fun hity na żywo");
        tap(activity.findViewById(R.id.playerProgramContainer));
        activity.findViewById(R.id.fragmentBlockInfo_btnObserve).performClick();
        waitForDialog(activity.getString(R.string.log_in_to_observe));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_container) instanceof ProfileFragment);
    }
}
