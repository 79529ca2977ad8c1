package net.velravan.fun_app.ui.fragment.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.news.list.NewsListFragment;
import net.velravan.fun_app.ui.fragment.player.PlayerBarTest;

public class ClipInfoFragmentTest extends PlayerBarTest {

    @Test
    public void clipInfoShowsInfoKaraokeAndImageSourceObservesAndShares() throws Exception {
        MainActivity activity = openClipOnAir();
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

        observeUnobserveAndShare(activity, R.id.btnObserve, "Czy chcesz obserwować klip Ola i Przyjaciele - Taniec na dachu?",
                R.string.unobserve_clip_dialog_message, R.id.btnShare);
    }

    @Test
    public void clipTheServerNoLongerHasShowsAnErrorAndGoesBack() throws Exception {
        MainActivity activity = startSignedIn();
        synchronized (server) {
            server.data().getAsJsonArray("clips").remove(find("clips", "id", "c2"));
        }
        tap(activity.findViewById(R.id.playerCurrentClipContainer));
        waitForDialog(activity.getString(R.string.error_resource_not_found));
        assertTrue(current(activity) instanceof NewsListFragment);
    }
}
