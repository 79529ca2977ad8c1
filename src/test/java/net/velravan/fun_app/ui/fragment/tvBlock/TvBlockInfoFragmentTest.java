package net.velravan.fun_app.ui.fragment.tvBlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.facebook.FacebookActivity;
import com.google.gson.JsonArray;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.player.PlayerBarTest;

public class TvBlockInfoFragmentTest extends PlayerBarTest {

    @Test
    public void programmeInfoObservesUnobservesAndShares() throws Exception {
        MainActivity activity = startSignedIn();
        touch(activity.findViewById(R.id.playerProgramContainer));
        waitForText(activity, "Największe hity i ankieta.");
        final JsonArray observed = find("users", "userId", "u1").getAsJsonArray("observed");
        activity.findViewById(R.id.fragmentBlockInfo_btnObserve).performClick();
        assertEquals("Czy chcesz obserwować program Fun hity na żywo?", dialogMessage());
        answerDialog(YES);
        waitFor(() -> observed.size() == 1);
        assertEquals("b41", observed.get(0).getAsJsonObject().getAsJsonObject("tvBlock").get("id").getAsString());
        ImageView icon = (ImageView) activity.findViewById(R.id.ivObserveIcon);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_observe_delete_violet);
        activity.findViewById(R.id.fragmentBlockInfo_btnObserve).performClick();
        assertEquals(activity.getString(R.string.unobserve_block_dialog_message), dialogMessage());
        answerDialog(YES);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_observe_violet);
        assertEquals(0, find("users", "userId", "u1").getAsJsonArray("observed").size());

        activity.findViewById(R.id.fragmentBlockInfo_btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
    }
}
