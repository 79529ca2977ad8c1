/*
 * Runs the main activity against the AppTest server. It covers the on-air start screen, a push
 * notification's deep link into a news item, a network failure's error dialog, and the sign-in
 * prompt for an action that needs an account.
 */
package net.velravan.fun_app.ui.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.background.notifications.MyFirebaseMessagingService;
import net.velravan.fun_app.ui.fragment.news.info.NewsInfoFragment;
import net.velravan.fun_app.ui.fragment.news.list.NewsListFragment;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheClipOnAirTheNextClipsAndTheBlocksNews() throws Exception {
        MainActivity activity = startOnAir();
        String screen = screenText(activity);
        // The screen must show the clip on air, the next clips and the block's news together.
        assertTrue(screen, screen.contains("Ola i Przyjaciele"));
        assertTrue(screen, screen.contains("Fun hity na żywo"));
        assertTrue(screen, screen.contains("Pod wiatr"));
        assertTrue(screen, screen.contains("Wiśniowy sad"));
        assertTrue(screen, screen.contains("Nowy teledysk Oli"));
    }

    @Test
    public void aNotificationsNewsLinkShowsTheNewsOverHomeAndBackReturnsHome() throws Exception {
        // The service is built and created directly so onMessageReceived can be called without a
        // real push delivery.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The data map carries a deeplink_url pointing at news item n3.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("deeplink_url", "funapp://news/n3"),
                new RemoteMessage.Notification(null, "Wieczór z klasyką")));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts the activity with the intent saved in the first posted notification's
        // PendingIntent, as a tap on the notification would.
        MainActivity activity = startApp(shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent());
        // Text from news n3 shows the deep link was followed.
        waitForText(activity, "Mjuzik gra spokojnie.");
        activity.goTo(NewsInfoFragment.instanceOf("n3"));
        activity.onBackPressed();
        // After the extra news screen, one back press must leave NewsListFragment current, so the
        // linked news sat over home.
        assertTrue(current(activity) instanceof NewsListFragment);
    }

    @Test
    public void failedCallShowsItsErrorMessage() throws Exception {
        MainActivity activity = startOnAir();
        // Stopping the server before the chat click makes the chat's request fail, so the network
        // error dialog is expected.
        server.stop();
        shadowOf(activity).clickMenuItem(R.id.action_chat);
        waitForDialog(activity.getString(R.string.error_network));
    }

    @Test
    public void actionThatNeedsSignInAsksToLogInAndLeadsToTheProfile() throws Exception {
        // No signIn call here, so the observe action below must ask for a log-in.
        final MainActivity activity = startApp();
        waitForText(activity, "Fun hity na żywo");
        tap(activity.findViewById(R.id.playerProgramContainer));
        activity.findViewById(R.id.fragmentBlockInfo_btnObserve).performClick();
        waitForDialog(activity.getString(R.string.log_in_to_observe));
        // Confirming the log-in prompt must lead to ProfileFragment.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof ProfileFragment);
    }
}
