/*
 * Feeds push messages straight into MyFirebaseMessagingService.onMessageReceived. It checks the
 * notification posted and, for achievements and info, the dialog the running MainActivity shows.
 * push clears old notifications, hands the latest broadcast to the receivers registered for it,
 * runs the main looper, and returns notification 0, or null if none was posted. Two tests turn off
 * the quiz or news preference before starting, to see which kinds still notify.
 */
package net.velravan.fun_app.background.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.chat.ChatFragment;

public class MyFirebaseMessagingServiceTest extends AppTest {

    private MainActivity activity;
    private MyFirebaseMessagingService service;
    private NotificationManager manager;

    /**
     * The activity is started before any push, so its receivers are registered by the time push
     * delivers the broadcast.
     */
    private void start() {
        activity = startApp();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification push(String body, RemoteMessage.Notification notification, Map<String, String> data) {
        // After cancelAll, getNotification(0) is null unless this push posted one, so an earlier
        // push's notification cannot pass a check.
        manager.cancelAll();
        // A body string becomes the single "body" data entry. With a null body the given data map
        // is sent instead, with the text in the notification part.
        service.onMessageReceived(new RemoteMessage(body == null ? data : Collections.singletonMap("body", body), notification));
        // Android hands a receiver registered by an activity that activity as its context (Robolectric its base)
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last recorded broadcast is taken as this push's one.
        Intent broadcast = sent.get(sent.size() - 1);
        for (BroadcastReceiver receiver : shadowOf(activity.getApplication()).getReceiversForIntent(broadcast)) {
            // Receivers are called by hand with the activity as context, as the note above
            // explains. A push without a body delivers nothing to them.
            if (body != null) receiver.onReceive(activity, broadcast);
        }
        // Lets the dialogs and other work the receivers posted run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getNotification(0);
    }

    private static String text(Notification n) {
        // Joins title and text as "title: text", e.g. "Fun app: Nowy konkurs już jutro".
        return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void eachKindShowsItsNotificationAndAchievementsTheirDialog() throws Exception {
        start();

        Notification n = push("{\"type\":\"clip\",\"displayName\":\"Pod wiatr\",\"channel\":\"4fun\",\"deeplink_url\":\"funapp://clip/c3\"}", null, null);
        assertEquals("Fun app: Obserwowany klip Pod wiatr wkrótce w 4fun", text(n));
        // The deeplink_url of the body becomes the data of the intent that a tap on the
        // notification sends.
        assertEquals(Uri.parse("funapp://clip/c3"), shadowOf(n.contentIntent).getSavedIntent().getData());
        assertEquals(Uri.parse("android.resource://net.velravan.fun_app/" + R.raw.notification), n.sound);
        // An observed clip brings a notification but no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        n = push("{\"type\":\"poll\",\"count\":3}", null, null);
        assertEquals("Nowe osiągnięcie!: Odpowiedzi w ankietach: 3. Gratulacje!", text(n));
        assertEquals("Odpowiedzi w ankietach: 3. Gratulacje!", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        n = push("{\"type\":\"notification_selfie\",\"channel\":\"4fun\",\"timestamp\":\"Tue, 15 Nov 2016 08:12:31 +0000\"}", null, null);
        assertTrue(text(n), text(n).startsWith("Na antenie!: Twoje selfie pojawi się w 4fun ("));
        // substring(13) drops the 13 characters of "Na antenie!: ", so the dialog must show
        // exactly the notification's text.
        assertEquals(text(n).substring(13), dialogMessage());

        n = push("{\"alert\":\"Nowy konkurs już jutro\"}", null, null);
        assertEquals("Fun app: Nowy konkurs już jutro", text(n));

        n = push(null, new RemoteMessage.Notification(null, "Zajrzyj do aplikacji"), Collections.singletonMap("deeplink_url", "funapp://news/n1"));
        assertEquals("Fun app: Zajrzyj do aplikacji", text(n));
        assertEquals(Uri.parse("funapp://news/n1"), shadowOf(n.contentIntent).getSavedIntent().getData());
    }

    @Test
    public void quizSwitchedOffLeavesOutOnlyTheQuizAchievement() throws Exception {
        prefs.setIsQuizNotificationEnabled(false);
        start();

        // With quiz notifications off, a quiz achievement posts nothing but still shows its
        // dialog, while a poll achievement still notifies.
        assertNull(push("{\"type\":\"quiz\"}", null, null));
        assertEquals("Poprawna odpowiedź w quizie. Gratulacje!", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals("Nowe osiągnięcie!: Odpowiedzi w ankietach: 3. Gratulacje!", text(push("{\"type\":\"poll\",\"count\":3}", null, null)));
    }

    @Test
    public void newsSwitchedOffLeavesOnlyObservedAndVipDialogLeadsToChat() throws Exception {
        prefs.setIsNewStuffNotificationEnabled(false);
        start();

        // With news off, achievements and plain alerts post nothing, but an observed program still
        // notifies.
        assertNull(push("{\"type\":\"poll\",\"count\":3}", null, null));
        assertNull(push("{\"alert\":\"Nowy konkurs\"}", null, null));
        assertEquals("Fun app: Obserwowany program Fun hity na żywo wkrótce w 4fun",
                text(push("{\"type\":\"tv_block\",\"displayName\":\"Fun hity na żywo\",\"channel\":\"4fun\"}", null, null)));

        // The VIP info posts no notification. Its dialog's positive button opens ChatFragment in
        // the content pane.
        assertNull(push("{\"type\":\"notification_vip\",\"vipName\":\"Kasia\"}", null, null));
        assertEquals("Kasia jest teraz z nami na czacie!\n\nPrzejść do czatu?", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof ChatFragment);
    }
}
