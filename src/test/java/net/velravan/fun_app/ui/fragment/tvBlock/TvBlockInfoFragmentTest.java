/*
 * Checks the programme info screen reached by tapping the player's programme area. The first test
 * runs the inherited observe, unobserve and share flow and expects the JSON object it returns to
 * name block b41. The second observes the programme, confirms with YES, then reads the user stored
 * in prefs and expects the first module of the observed block to be poll "poll1".
 */
package net.velravan.fun_app.ui.fragment.tvBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.modules.Module;
import net.velravan.fun_app.model.modules.PollModule;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.player.PlayerBarTest;

public class TvBlockInfoFragmentTest extends PlayerBarTest {

    @Test
    public void programmeInfoObservesUnobservesAndShares() throws Exception {
        MainActivity activity = startSignedIn();
        tap(activity.findViewById(R.id.playerProgramContainer));
        waitForText(activity, "Największe hity i ankieta.");
        assertEquals("b41", observeUnobserveAndShare(activity, R.id.fragmentBlockInfo_btnObserve, "Czy chcesz obserwować program Fun hity na żywo?",
                R.string.unobserve_block_dialog_message, R.id.fragmentBlockInfo_btnShare).getAsJsonObject("tvBlock").get("id").getAsString());
    }

    @Test
    public void anObservedProgrammeIsStoredWithItsPoll() throws Exception {
        MainActivity activity = startSignedIn();
        tap(activity.findViewById(R.id.playerProgramContainer));
        waitForText(activity, "Największe hity i ankieta.");
        activity.findViewById(R.id.fragmentBlockInfo_btnObserve).performClick();
        press(YES);
        // waitFor polls until the stored user has an observed entry, because get(0) on an empty
        // list would throw instead of failing the assertion.
        waitFor(() -> !prefs.getUser().getObserved().isEmpty());
        Module poll = prefs.getUser().getObserved().get(0).getTvBlock().getModules().get(0);
        assertTrue(poll instanceof PollModule);
        assertEquals("poll1", poll.getId());
    }
}
