/*
 * Tests the vote screen opened from a toplist row. The hidden code field slides in on tap. A vote
 * with a dedication and a correct code is stored with value 2, and a wrong code offers a plain
 * vote stored with value 1. A changed list id and a maxVotes of 0 each show their own message.
 * openVoting signs in and opens the list, clipRow taps a row and waits for the vote screen, and
 * lastVote returns the newest server vote as JSON text.
 */
package net.velravan.fun_app.ui.fragment.toplist.voting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;

@Config(qualifiers = "h1200dp")
public class ToplistVotingFragmentTest extends AppTest {

    private MainActivity activity;

    @Test
    public void aVoteWithADedicationAndTheCodeIsSentAndConfirmed() throws Exception {
        ToplistVotingFragment voting = openVoting(2);
        assertEquals("Ola i Przyjaciele - Taniec na dachu", voting.tvTitle.getText().toString());
        // The secret container starts shifted left; one tap brings its translation to 0, within
        // half a pixel.
        assertTrue(voting.vSecretContainer.getTranslationX() < 0);
        tap(voting.vSecretContainer);
        assertEquals(0f, voting.vSecretContainer.getTranslationX(), 0.5f);

        voting.etDedication.setText("Dla Ani");
        voting.etCode.setText("top4");
        voting.btnVote.performClick();
        AlertDialog done = dialog();
        assertEquals("Pozostałe głosy w 4FUN TV: 2.", shadowOf(done).getMessage());
        // A coded vote for row 2 is stored with value 2, together with the dedication, user u1,
        // list top4fun and clip c2.
        assertEquals("{\"dedication\":\"Dla Ani\",\"value\":2,\"userId\":\"u1\",\"listId\":\"top4fun\",\"clip_id\":\"c2\"}",
                lastVote());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForText(activity, "Pozostałe głosy: 2");
    }

    @Test
    public void aWrongCodeOffersAVoteWithoutItAndAnOldListOrNoVotesSendTheUserBack() throws Exception {
        ToplistVotingFragment voting = openVoting(2);
        voting.etCode.setText("ZLY");
        voting.btnVote.performClick();
        AlertDialog answer = dialog();
        assertEquals(activity.getString(R.string.toplist_invalid_password_message), shadowOf(answer).getMessage());
        // Accepting the invalid-code dialog sends the vote without a code, and that vote is stored
        // with value 1.
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        answer = dialog();
        assertEquals("Pozostałe głosy w 4FUN TV: 2.", shadowOf(answer).getMessage());
        assertTrue(lastVote(), lastVote().contains("\"value\":1"));
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Confirming the vote returns to the list, where row 3 is opened next.
        voting = clipRow(3);
        synchronized (server) {
            // Renaming the list on the server after it was loaded makes the pending vote target an
            // old list.
            toplist().addProperty("id", "top4fun-nowa");
        }
        voting.btnVote.performClick();
        answer = dialog();
        assertEquals(activity.getString(R.string.toplist_old_list_message), shadowOf(answer).getMessage());
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reloaded list has the new id and no votes from u1, so all three votes show as left.
        waitForText(activity, "Pozostałe głosy: 3");

        voting = clipRow(4);
        synchronized (server) {
            // A maxVotes of 0 leaves no votes, and confirming the message takes the user off the
            // voting screen.
            toplist().addProperty("maxVotes", 0);
        }
        voting.btnVote.performClick();
        answer = dialog();
        assertEquals(activity.getString(R.string.toplist_no_more_votes_message), shadowOf(answer).getMessage());
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !(current(activity) instanceof ToplistVotingFragment));
    }

    private ToplistVotingFragment openVoting(int row) throws Exception {
        signIn("token-ala");
        activity = startOnAir();
        shadowOf(activity).clickMenuItem(R.id.action_toplist);
        return clipRow(row);
    }

    private ToplistVotingFragment clipRow(int row) throws Exception {
        // Six laid-out rows mean the list has loaded; the view is looked up again on each check.
        waitFor(() -> ((ListView) activity.findViewById(R.id.fragmentToplistList_lvClips)).getChildCount() == 6);
        ListView clips = (ListView) activity.findViewById(R.id.fragmentToplistList_lvClips);
        clips.performItemClick(clips.getChildAt(row), row, 0);
        final ToplistVotingFragment voting = (ToplistVotingFragment) current(activity);
        // A negative translation shows the vote screen is laid out with its code field still
        // hidden.
        waitFor(() -> voting.vSecretContainer.getTranslationX() < 0);
        return voting;
    }

    private JsonObject toplist() {
        return server.data().getAsJsonArray("toplists").get(0).getAsJsonObject();
    }

    private String lastVote() {
        synchronized (server) {
            // The newest vote is the last element; an empty votes array would throw here.
            return server.data().getAsJsonArray("toplistVotes").get(server.data().getAsJsonArray("toplistVotes").size() - 1).toString();
        }
    }
}
