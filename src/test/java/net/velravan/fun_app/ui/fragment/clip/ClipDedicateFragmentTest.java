/*
 * Tests the dedication form for the clip on air, opened from the player bar. Send stays disabled
 * until both the recipient and the message are filled. The server must store exactly one
 * dedication holding the channel, clip id c2 and user u1. A clip marked not dedicateable shows no
 * dedicate button.
 */
package net.velravan.fun_app.ui.fragment.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.player.PlayerBarTest;

public class ClipDedicateFragmentTest extends PlayerBarTest {

    @Test
    public void dedicationOfTheClipOnAirReachesTheServer() throws Exception {
        MainActivity activity = openClipOnAir();
        activity.findViewById(R.id.buttonDedicate).performClick();
        // settle lets the form open before the send button is checked.
        settle();
        assertFalse(activity.findViewById(R.id.btnSend).isEnabled());
        ((EditText) activity.findViewById(R.id.etDedicateTo)).setText("Basia");
        ((EditText) activity.findViewById(R.id.fragmentNewsComment_etMessage)).setText("Wszystkiego najlepszego!");
        assertTrue(activity.findViewById(R.id.btnSend).isEnabled());
        activity.findViewById(R.id.btnSend).performClick();
        final JsonArray dedications = server.data().getAsJsonArray("dedications");
        // Waits until the server's dedications array holds the new entry.
        waitFor(() -> dedications.size() == 1);
        JsonObject d = dedications.get(0).getAsJsonObject();
        // The whole JSON is compared as a string, so field order and any extra field would fail
        // the check.
        assertEquals("{\"receiverText\":\"Basia\",\"comment\":\"Wszystkiego najlepszego!\",\"channel\":\"4fun\",\"dedicate_id\":\"c2\",\"userId\":\"u1\"}", d.toString());
        waitForDialog(activity.getString(R.string.successfully_dedicated_clip));
        // Confirming the success dialog must return to the clip info, whose text is checked below.
        press(YES);
        settle();
        assertTrue(screenText(activity).contains("Nowość tygodnia."));
    }

    @Test
    public void clipThatCannotBeDedicatedHasNoDedicateButton() throws Exception {
        synchronized (server) {
            // c2 is the clip on air, so marking it not dedicateable must hide its dedicate button.
            find("clips", "id", "c2").addProperty("isDedicateable", false);
        }
        MainActivity activity = openClipOnAir();
        assertEquals(View.GONE, activity.findViewById(R.id.buttonDedicate).getVisibility());
    }
}
