package net.velravan.fun_app.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.clip.ClipDedicateFragment;
import net.velravan.fun_app.ui.fragment.tvBlock.TvBlockInfoFragment;

public class SeasonScheduleFragmentTest extends AppTest {

    /**
     * Set by openSchedule, and read by both tests and the helpers after it.
     */
    private MainActivity activity;

    @Test
    public void seasonBlocksOpenTheirInfoAndPlayedClipsAreSortedObservedAndDedicated() throws Exception {
        signIn("token-ala");
        final SeasonScheduleFragment schedule = openSchedule();

        // The block at position 1 is clicked with that same position, so the item and the row view
        // agree.
        schedule.tabHost.setCurrentTabByTag("tab_blocks");
        assertEquals("Fun hity na żywo", ((TvBlock) schedule.lvSeasonSchedule.getItemAtPosition(1)).getTitle());
        schedule.lvSeasonSchedule.performItemClick(row(schedule.lvSeasonSchedule, 1), 1, 0);
        assertTrue(current(activity) instanceof TvBlockInfoFragment);
        waitForText(activity, "Największe hity i ankieta.");
        activity.onBackPressed();

        // The clips are expected to be sorted by artist, as the joined list of names shows.
        waitFor(() -> schedule.lvClips.getChildCount() > 1);
        StringBuilder artists = new StringBuilder();
        for (int i = 0; i < schedule.lvClips.getCount(); i++) {
            artists.append(((Clip) schedule.lvClips.getItemAtPosition(i)).getArtist()).append(';');
        }
        assertEquals("DJ Wiśnia;Kapela Pod Wiatr;Mela;Ola i Przyjaciele;Zenek Band;", artists.toString());

        row(schedule.lvClips, 1).findViewById(R.id.btnObserve).performClick();
        AlertDialog ask = dialog();
        assertEquals("Czy chcesz obserwować klip Kapela Pod Wiatr - Pod wiatr?", shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits both for c3 to appear on the server and for the loader to hide, so the next tap
        // does not act while the request is still running.
        waitFor(() -> observed().contains("\"c3\"") && !activity.loader.isShowing());

        // The same button on a clip that is now observed asks to unobserve it instead.
        row(schedule.lvClips, 1).findViewById(R.id.btnObserve).performClick();
        ask = dialog();
        assertEquals(activity.getString(R.string.unobserve_clip_dialog_message), shadowOf(ask).getMessage());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !observed().contains("\"c3\"") && !activity.loader.isShowing());

        row(schedule.lvClips, 0).findViewById(R.id.btnDedicate).performClick();
        assertTrue(current(activity) instanceof ClipDedicateFragment);
    }

    @Test
    public void rowsHideDedicationOfNonDedicableClipsAndAskSignedOutUsersToSignIn() throws Exception {
        SeasonScheduleFragment schedule = openSchedule();
        // Row 1 holds a clip that can't be dedicated, and row 0 holds one that can.
        assertEquals(View.GONE, row(schedule.lvClips, 1).findViewById(R.id.btnDedicate).getVisibility());
        assertEquals(View.VISIBLE, row(schedule.lvClips, 0).findViewById(R.id.btnDedicate).getVisibility());

        // Signed out, both buttons show a sign-in prompt and the schedule stays on screen.
        row(schedule.lvClips, 0).findViewById(R.id.btnObserve).performClick();
        assertEquals(activity.getString(R.string.log_in_to_observe), shadowOf(dialog()).getMessage());
        row(schedule.lvClips, 0).findViewById(R.id.btnDedicate).performClick();
        assertEquals(activity.getString(R.string.log_in_to_dedicate), shadowOf(dialog()).getMessage());
        assertTrue(current(activity) instanceof SeasonScheduleFragment);
    }

    private SeasonScheduleFragment openSchedule() throws Exception {
        activity = startOnAir();
        shadowOf(activity).clickMenuItem(R.id.action_schedule);
        final SeasonScheduleFragment schedule = (SeasonScheduleFragment) current(activity);
        waitFor(() -> schedule.lvClips.getChildCount() > 1 && schedule.lvSeasonSchedule.getChildCount() > 1);
        return schedule;
    }

    /**
     * Child views exist only for visible rows, so the adapter position is shifted by the first
     * visible one. A position that is off screen gives null.
     */
    private static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String observed() {
        synchronized (server) {
            return find("users", "userId", "u1").get("observed").toString();
        }
    }
}
