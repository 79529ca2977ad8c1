/*
 * Exercises the profile inbox. It covers the list built from the two server messages for u1, the
 * unread count on the profile icon, and marking the newest message read on the server. It also
 * covers the message actions: share, reply by mail and saving the image. openNewestMessage is the
 * shared setup both tests call after signing in. readOnServer scans u1's server inbox for one
 * message id under the server lock.
 */
package net.velravan.fun_app.ui.fragment.profile.subfragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.facebook.FacebookActivity;
import com.google.gson.JsonElement;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.profile.ProfileAppTest;

public class ProfileInboxMessageBodyTest extends ProfileAppTest {

    /** Opens the inbox tab of the profile and taps the newest message. */
    private static void openNewestMessage(MainActivity activity) throws Exception {
        openProfileTab(activity, 1);
        ListView inbox = (ListView) activity.findViewById(R.id.inboxListView);
        // Both rows must be present before their order is checked; the newest message is row 0.
        waitFor(() -> inbox.getAdapter() != null && inbox.getAdapter().getCount() == 2);
        assertEquals("Twoje selfie jest na antenie!", text(row(inbox, 0), R.id.title));
        assertEquals("Witaj w Fun app!", text(row(inbox, 1), R.id.title));
        // Tapping row 0 opens the newest message, whose body text is then waited for.
        inbox.performItemClick(row(inbox, 0), 0, 0);
        waitForText(activity, "Zobacz je w Fun TV.");
    }

    /**
     * Returns false when no message has that id, so to a waiting caller a missing message looks
     * the same as an unread one.
     */
    private static boolean readOnServer(String id) {
        synchronized (server) {
            for (JsonElement m : server.data().getAsJsonObject("inbox").getAsJsonArray("u1")) {
                if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return m.getAsJsonObject().get("read").getAsBoolean();
                }
            }
        }
        return false;
    }

    @Test
    public void theInboxSyncFeedsTheListAndReadingAMessageClearsTheIconCount() throws Exception {
        MainActivity activity = startSignedIn();
        // Before anything is opened, the indicator on the profile icon shows one unread message.
        waitFor(() -> "1".equals(text(profileIcon(activity), R.id.menuIndicator)));

        openNewestMessage(activity);
        // Opening the message gets it marked read on the server, and the local unread count drops
        // to zero.
        waitFor(() -> readOnServer("msg2"));
        assertEquals(0, prefs.getUnreadMessagesCount());

        // After two back presses the icon's indicator is expected to be hidden, because the count
        // is now zero.
        activity.onBackPressed();
        activity.onBackPressed();
        waitFor(() -> profileIcon(activity).findViewById(R.id.menuIndicator).getVisibility() == View.GONE);
    }

    @Test
    public void aMessageIsSharedAnsweredByMailAndItsImageSaved() throws Exception {
        MainActivity activity = startSignedIn();
        openNewestMessage(activity);

        click(activity.findViewById(R.id.btnShare));
        // Share goes through startActivityForResult into the Facebook SDK activity.
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());

        click(activity.findViewById(R.id.buttonReply));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:redakcja@tvchannel.example", mail.getDataString());
        // The subject is built from the user id, the message id and the message title, each
        // wrapped in brackets.
        assertEquals("[u1]:[msg2]:[Twoje selfie jest na antenie!]", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        click(activity.findViewById(R.id.buttonSave));
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Save queues exactly one download, whose URI is the message image.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://img.tvchannel.example/msg2.jpg", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
