/*
 * Tests the info screen of the clip on air. It covers the image source link, the karaoke tab whose
 * scroll follows playback time, observe and share, back navigation between two clips, a clock set
 * back, and a clip the server has removed. karaokeScroll switches to the second tab and reads how
 * far the lyrics are scrolled; the offset is above zero once the clip has been playing for a
 * while.
 */
package net.velravan.fun_app.ui.fragment.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;

import org.joda.time.DateTimeUtils;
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
        // Clicking the source must keep showing its image URL.
        source.performClick();
        assertEquals("http://img.tvchannel.example/c2.jpg", source.getText().toString());

        TabHost tabs = (TabHost) activity.findViewById(R.id.tabHost);
        // Tab 1 is the karaoke tab; the info text must disappear from the screen.
        tabs.getTabWidget().getChildAt(1).performClick();
        settle();
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Na dachu tańczymy\nDo rana śpiewamy"));
        assertFalse(screen, screen.contains("Nowość tygodnia."));
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.svScroll);
        // computeScroll applies any pending scroll before getScrollY is read.
        scroll.computeScroll();
        assertTrue(scroll.getScrollY() > 0);

        observeUnobserveAndShare(activity, R.id.btnObserve, "Czy chcesz obserwować klip Ola i Przyjaciele - Taniec na dachu?",
                R.string.unobserve_clip_dialog_message, R.id.btnShare);
    }

    /** Shows the karaoke tab of the clip info on screen and returns how far its lyrics are scrolled. */
    private static int karaokeScroll(MainActivity activity) {
        ((TabHost) activity.findViewById(R.id.tabHost)).getTabWidget().getChildAt(1).performClick();
        settle();
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.svScroll);
        scroll.computeScroll();
        return scroll.getScrollY();
    }

    @Test
    public void backFromASecondClipTheFirstScrollsItsOwnKaraoke() throws Exception {
        MainActivity activity = openClipOnAir();
        // Opens clip c1 over c2 and goes back; c2's karaoke must then scroll by c2's own playback
        // time.
        activity.goTo(ClipInfoFragment.newInstance("c1"));
        waitForText(activity, "Wakacyjny przebój.");
        activity.onBackPressed();
        waitForText(activity, "Nowość tygodnia.");
        assertTrue(karaokeScroll(activity) > 0);
    }

    @Test
    public void aClockSetBackBeforeTheClipsStartScrollsTheLyricsToTheTop() throws Exception {
        MainActivity activity = openClipOnAir();
        assertTrue(karaokeScroll(activity) > 0);
        // Joda's clock offset moves the app's time 3 minutes back, before the clip began. Idling
        // 11 seconds runs the main looper's work due in that span, and the finally block restores
        // the system clock for later tests.
        DateTimeUtils.setCurrentMillisOffset(-Duration.ofMinutes(3).toMillis());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.svScroll);
        scroll.computeScroll();
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void clipTheServerNoLongerHasShowsAnErrorAndGoesBack() throws Exception {
        MainActivity activity = startSignedIn();
        synchronized (server) {
            // c2 is removed before its info is opened, so loading it gets not found and the app
            // returns to the news list.
            server.data().getAsJsonArray("clips").remove(find("clips", "id", "c2"));
        }
        tap(activity.findViewById(R.id.playerCurrentClipContainer));
        waitForDialog(activity.getString(R.string.error_resource_not_found));
        assertTrue(current(activity) instanceof NewsListFragment);
    }
}
