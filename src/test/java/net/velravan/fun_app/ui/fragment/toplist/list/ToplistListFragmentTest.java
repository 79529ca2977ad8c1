/*
 * Tests the toplist list screen against the first toplist in the server data. It checks the
 * remaining-votes text, vote buttons disabled for clips already voted, the empty layer after the
 * list's stop time, and the error dialog with its retry and back buttons. The tall h1200dp
 * qualifier gives the list room to lay out the six rows that openToplist waits for. toplist()
 * takes no lock itself, so its callers wrap it in synchronized blocks.
 */
package net.velravan.fun_app.ui.fragment.toplist.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.news.list.NewsListFragment;

@Config(qualifiers = "h1200dp")
public class ToplistListFragmentTest extends AppTest {

    private MainActivity activity;

    @Test
    public void theListShowsVotesLeftAndIsReloadedWhenItEnds() throws Exception {
        signIn("token-ala");
        activity = startOnAir();
        // stop lies ten seconds ahead in wall-clock milliseconds; the toplist's stop field is
        // given that value times 1000.
        long stop = System.currentTimeMillis() + 10000;
        synchronized (server) {
            // One existing vote by u1 leaves "Pozostałe głosy: 2" out of the three seen in the
            // other test, and disables the vote button in row 1 while row 2 stays enabled.
            server.data().getAsJsonArray("toplistVotes").add(new JsonParser().parse(
                    "{\"userId\": \"u1\", \"listId\": \"top4fun\", \"clip_id\": \"c1\"}"));
            toplist().addProperty("stop", stop * 1000);
        }
        ToplistListFragment list = openToplist();
        assertTrue(screenText(activity).contains("Pozostałe głosy: 2"));
        assertFalse(list.lvClips.getChildAt(1).findViewById(R.id.itemToplistClip_btnVote).isEnabled());
        assertTrue(list.lvClips.getChildAt(2).findViewById(R.id.itemToplistClip_btnVote).isEnabled());

        // Waits in real time until stop has passed, then advances the main looper by 11 seconds so
        // that scheduled work up to then runs.
        while (System.currentTimeMillis() <= stop) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        waitForText(activity, "Lista przebojów wróci wkrótce.");
        // Once the list has ended, the empty layer is shown and the spinner is hidden.
        assertEquals(View.VISIBLE, list.vEmptyListLayer.getVisibility());
        assertEquals(View.GONE, list.vSpinnerLayer.getVisibility());
    }

    @Test
    public void otherErrorsOfferARetryOrGoBack() throws Exception {
        signIn("token-ala");
        JsonElement maxVotes;
        synchronized (server) {
            // Removing maxVotes makes loading end in the try-again error; the removed value is
            // kept so it can be put back before the retry.
            maxVotes = toplist().remove("maxVotes");
        }
        activity = startOnAir();
        shadowOf(activity).clickMenuItem(R.id.action_toplist);
        AlertDialog error = dialog();
        assertEquals(activity.getString(R.string.toplist_error_try_again), shadowOf(error).getMessage());
        assertEquals(View.GONE, ((ToplistListFragment) current(activity)).vSpinnerLayer.getVisibility());
        // The negative button leaves the toplist and returns to NewsListFragment.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> current(activity) instanceof NewsListFragment);

        shadowOf(activity).clickMenuItem(R.id.action_toplist);
        error = dialog();
        synchronized (server) {
            // Restoring maxVotes before retry is pressed lets the reload succeed, showing three
            // votes left.
            toplist().add("maxVotes", maxVotes);
        }
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForText(activity, "Pozostałe głosy: 3");
    }

    private ToplistListFragment openToplist() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_toplist);
        final ToplistListFragment list = (ToplistListFragment) current(activity);
        // Six laid-out rows mark the list as loaded before the fragment is returned.
        waitFor(() -> list.lvClips.getChildCount() == 6);
        return list;
    }

    private JsonObject toplist() {
        return server.data().getAsJsonArray("toplists").get(0).getAsJsonObject();
    }
}
