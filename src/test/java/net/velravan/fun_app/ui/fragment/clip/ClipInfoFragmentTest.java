package net.velravan.fun_app.ui.fragment.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.gson.JsonArray;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.news.list.NewsListFragment;
import net.velravan.fun_app.ui.fragment.player.PlayerBarTest;

public class ClipInfoFragmentTest extends PlayerBarTest {

    @Test
    public void clipInfoShowsInfoKaraokeAndImageSourceObservesAndShares() throws Exception {
        MainActivity activity = startSignedIn();
        touch(activity.findViewById(R.id.playerCurrentClipContainer));
        waitForText(activity, "Nowość tygodnia.");
        TextView source = (TextView) activity.findViewById(R.id.clipImageSource);
        source.performClick();
        assertEquals("http://img.tvchannel.example/c2.jpg", source.getText().toString());

        TabHost tabs = (TabHost) activity.findViewById(R.id.tabHost);
        tabs.getTabWidget().getChildAt(1).performClick();
        settle();
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Na dachu tańczymy\nDo rana śpiewamy"));
        assertFalse(screen, screen.contains("Nowość tygodnia."));
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.svScroll);
        scroll.computeScroll();
        assertTrue(scroll.getScrollY() > 0);

        final JsonArray observed = find("users", "userId", "u1").getAsJsonArray("observed");
        activity.findViewById(R.id.btnObserve).performClick();
        assertEquals("Czy chcesz obserwować klip Ola i Przyjaciele - Taniec na dachu?", dialogMessage());
        answerDialog(YES);
        waitFor(() -> observed.size() == 1);
        ImageView icon = (ImageView) activity.findViewById(R.id.ivObserveIcon);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_observe_delete_violet);
        activity.findViewById(R.id.btnObserve).performClick();
        assertEquals(activity.getString(R.string.unobserve_clip_dialog_message), dialogMessage());
        answerDialog(YES);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.btn_observe_violet);
        assertEquals(0, find("users", "userId", "u1").getAsJsonArray("observed").size());

        activity.findViewById(R.id.btnShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void clipTheServerNoLongerHasShowsAnErrorAndGoesBack() throws Exception {
        MainActivity activity = startSignedIn();
        synchronized (server) {
            server.data().getAsJsonArray("clips").remove(find("clips", "id", "c2"));
        }
        touch(activity.findViewById(R.id.playerCurrentClipContainer));
        waitFor(() -> activity.getString(R.string.error_resource_not_found).equals(dialogMessage()));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_container) instanceof NewsListFragment);
    }
}
