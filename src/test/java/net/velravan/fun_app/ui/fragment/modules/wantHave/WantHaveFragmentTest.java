/*
 * Tests the want-have ranking on the FIT channel. openRanking puts module wh1 on air with a
 * freeVotes count, waits for the load, checks that the prompt shows the count and returns the clip
 * list. first reads the top song's title from the adapter. choose clicks a row and then drains the
 * main looper, so the click's work is done before the next step. The tests cover the ranking
 * reordering after a new server vote and a timed refresh, a vote sent with a code, and the SMS
 * offer when no votes are left.
 */
package net.velravan.fun_app.ui.fragment.modules.wantHave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.Song;
import net.velravan.fun_app.ui.fragment.modules.ModuleAppTest;

public class WantHaveFragmentTest extends ModuleAppTest {

    private ListView openRanking(int freeVotes) throws Exception {
        onAir("bd1", "wh1").addProperty("freeVotes", freeVotes);
        openModule(Channel.FIT_4FUN, R.string.module_want_have);
        waitForLoad();
        assertTrue(screenText(activity).contains(String.format(activity.getString(R.string.want_have_prompt), freeVotes)));
        return view(R.id.lvClips);
    }

    private static String first(ListView list) {
        return ((Song) list.getAdapter().getItem(0)).getTitle();
    }

    private void choose(ListView list, int position) {
        // getView builds a row view for the position, so the click does not depend on rows already
        // laid out. The id and position passed are both the position itself.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRankingLoadsAndRefreshes() throws Exception {
        final ListView list = openRanking(2);
        assertEquals("Gwiazdka", first(list));
        // The server data is changed while holding the server object's monitor. This adds a vote
        // from user u2 for song s3 in module wh1.
        synchronized (server) {
            JsonObject vote = new JsonObject();
            vote.addProperty("userId", "u2");
            vote.addProperty("moduleId", "wh1");
            vote.addProperty("songId", "s3");
            server.data().getAsJsonArray("answers").add(vote);
        }
        // Running the main looper 30 seconds on lets the ranking's timed refresh fire. waitFor
        // then expects the extra vote to put "Noc w klubie" at the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> first(list).equals("Noc w klubie"));
    }

    @Test
    public void aVoteWithTheCodeIsSent() throws Exception {
        choose(openRanking(2), 1);
        type(R.id.etCode, "HIT5");
        // The vote must carry song s2, the row picked at position 1. Of two free votes one is
        // used, so after the dialog is closed the prompt must show 1.
        assertEquals("s2", send("wh1", R.string.successfully_posted_want_have).get("songId").getAsString());
        press(DialogInterface.BUTTON_NEGATIVE);
        waitForText(activity, String.format(activity.getString(R.string.want_have_prompt), 1));
    }

    @Test
    public void withoutVotesLeftItOffersTheSms() throws Exception {
        synchronized (server) {
            // Block bd1 gets chat set to true before the app loads it. In this test the flow then
            // also takes a message, which ends up in the SMS body.
            find("blocks", "id", "bd1").addProperty("chat", true);
        }
        ListView list = openRanking(0);
        ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.btnSend);
        // With no votes left, each row's send icon must be the pink SMS drawable.
        assertEquals(R.drawable.ic_sms_pink, shadowOf(icon.getDrawable()).getCreatedFromResId());
        choose(list, 2);
        type(R.id.fragmentNewsComment_etMessage, "Dla Ani");
        type(R.id.etCode, "HIT5");
        click(R.id.btnSend);
        press(DialogInterface.BUTTON_POSITIVE);
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:7138", sms.getDataString());
        // The expected body is the literal "DISCO 13 Dla Ani", with the typed message last. No
        // answer may be recorded for wh1.
        assertEquals("DISCO 13 Dla Ani", sms.getStringExtra("sms_body"));
        assertEquals(0, recorded("answers", "wh1").size());
    }
}
