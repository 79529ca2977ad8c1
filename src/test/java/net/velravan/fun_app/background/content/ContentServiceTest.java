package net.velravan.fun_app.background.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.junit.Test;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;

public class ContentServiceTest extends AppTest {

    private void waitForDeviceToken() throws Exception {
        waitFor(() -> {
            // Every use of server.data() in these tests holds the server's monitor; this poll does
            // too.
            synchronized (server) {
                JsonArray tokens = server.data().getAsJsonArray("deviceTokens");
                // Exactly one registration, for u1 and the current Firebase token; a second one
                // would fail the size check.
                return tokens.size() == 1 && tokens.get(0).getAsJsonObject().get("userId").getAsString().equals("u1")
                        && tokens.get(0).getAsJsonObject().get("deviceToken").getAsString().equals(FirebaseInstanceId.getInstance().getToken());
            }
        });
    }

    @Test
    public void theDeviceTokenIsRegisteredAtStartWhenSignedIn() throws Exception {
        signIn("token-ala");
        startApp();
        waitForDeviceToken();
    }

    @Test
    public void theDeviceTokenIsRegisteredOnSigningIn() throws Exception {
        MainActivity activity = startOnAir();
        signIn("token-ala");
        // Posted by hand after signIn, because the activity was started while signed out.
        activity.bus.post(new LogInEvent(prefs.getUser()));
        waitForDeviceToken();
    }

    @Test
    public void inboxSyncDeliversNewMessagesAndTheUnreadCount() throws Exception {
        signIn("token-ala");
        MainActivity activity = startApp();
        TextView indicator = (TextView) activity.findViewById(R.id.menuIndicator);
        // One unread message before the new one is added; the count below must reach 2.
        waitFor(() -> indicator.getText().toString().equals("1"));

        synchronized (server) {
            JsonArray inbox = server.data().getAsJsonObject("inbox").getAsJsonArray("u1");
            JsonObject message = new JsonObject();
            message.add("sender", inbox.get(0).getAsJsonObject().get("sender"));
            message.addProperty("id", "msg9");
            message.addProperty("read", false);
            message.addProperty("title", "Zaproszenie do studia");
            message.addProperty("body", "Zapraszamy w piątek.");
            // In seconds: the milliseconds divided by 1000, plus 60, put the message one minute
            // after now.
            message.addProperty("timestamp", DateTime.now().getMillis() / 1000 + 60);
            inbox.add(message);
        }
        activity.goTo(ProfileFragment.instanceOf("u1", true));
        ((TabHost) activity.findViewById(R.id.tabHost2)).setCurrentTab(1);
        waitForText(activity, "Zaproszenie do studia");
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Twoje selfie jest na antenie!"));
        // The welcome text appears once: the sync adds new messages without repeating ones already
        // shown.
        assertEquals(screen, screen.indexOf("Witaj w Fun app!"), screen.lastIndexOf("Witaj w Fun app!"));
        assertEquals(2, prefs.getUnreadMessagesCount());
    }
}
