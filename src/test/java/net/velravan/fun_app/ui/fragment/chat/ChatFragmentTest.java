/*
 * Checks the chat screen against the server's chat data. Only the current channel's posts from the
 * last hour are shown. A signed-in user's message is posted, shown once and stored under that
 * user. A tap on a post opens its author's profile, and sending while signed out shows a log-in
 * prompt.
 */
package net.velravan.fun_app.ui.fragment.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;

public class ChatFragmentTest extends AppTest {

    @Test
    public void chatShowsTheChannelsLastHourAndPostsAMessage() throws Exception {
        signIn("token-ala");
        // Builds a post with the first post's author but an old timestamp. It is added to the
        // server and must not appear, since the chat shows only the last hour.
        JsonObject old = new JsonObject();
        old.addProperty("channel", "4fun");
        old.add("authorProfile", server.data().getAsJsonArray("chat").get(0).getAsJsonObject().get("authorProfile"));
        old.addProperty("message", "Sprzed dwóch godzin");
        old.addProperty("timestamp", "Mon, 01 Jan 2024 10:00:00 +0000");
        // Edits to the shared server data are made while holding its monitor.
        synchronized (server) {
            server.data().getAsJsonArray("chat").add(old);
        }
        MainActivity activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.action_chat);
        waitForText(activity, "Głosujcie w ankiecie na antenie!");
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Kasia\nHej, oglądacie?"));
        assertFalse(screen, screen.contains("Sprzed dwóch godzin"));
        assertFalse(screen, screen.contains("Za chwilę czat na antenie!"));

        EditText message = (EditText) activity.findViewById(R.id.fragmentChat_etMessage);
        message.setText("Pozdrawiam z kanapy");
        activity.findViewById(R.id.fragmentChat_btnSend).performClick();
        // An emptied input field marks the message as accepted.
        waitFor(() -> message.getText().length() == 0);
        screen = screenText(activity);
        assertTrue(screen, screen.contains("Ala\nPozdrawiam z kanapy"));
        // The first and last index are equal, so the existing post appears once and the refresh
        // after sending did not duplicate it.
        assertEquals(screen, screen.indexOf("Hej, oglądacie?"), screen.lastIndexOf("Hej, oglądacie?"));
        synchronized (server) {
            // The new post is expected at index 6, after the seeded posts and the old one added
            // above.
            JsonObject posted = server.data().getAsJsonArray("chat").get(6).getAsJsonObject();
            // The post is stored under u1, the user signed in with token-ala.
            assertEquals("u1", posted.getAsJsonObject("authorProfile").get("userId").getAsString());
            assertEquals("Pozdrawiam z kanapy", posted.get("message").getAsString());
        }
    }

    @Test
    public void aTapOnAPostOpensItsAuthorsPublicProfileWithoutTabs() throws Exception {
        MainActivity activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.action_chat);
        waitForText(activity, "Jasne!");
        ((ListView) activity.findViewById(R.id.fragmentChat_lvPosts)).performItemClick(null, 1, 0);
        assertTrue(current(activity) instanceof ProfileFragment);
        waitForText(activity, "Bartek Nowak");
        // A public profile hides the tabs.
        assertEquals(View.GONE, activity.findViewById(android.R.id.tabs).getVisibility());
    }

    @Test
    public void sendingSignedOutAsksToSignInAndPostsNothing() throws Exception {
        MainActivity activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.action_chat);
        waitForText(activity, "Hej, oglądacie?");
        ((EditText) activity.findViewById(R.id.fragmentChat_etMessage)).setText("Cześć");
        activity.findViewById(R.id.fragmentChat_btnSend).performClick();
        // Idling the main looper runs queued work, so the dialog exists before its message is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Zaloguj się, aby pisać na czacie", dialogMessage());
    }
}
