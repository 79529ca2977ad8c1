/*
 * Opens the channel info from the player bar's channel picker. It checks that the info lists where
 * to watch the current channel, each provider followed by its channel number, and that it follows
 * a switch to another channel.
 */
package net.velravan.fun_app.ui.fragment.channelInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.player.PlayerBarTest;

public class ChannelInfoFragmentTest extends PlayerBarTest {

    @Test
    public void infoIconShowsTheProvidersAndNumbersOfTheCurrentChannel() throws Exception {
        MainActivity activity = startOnAir();
        tap(activity.findViewById(R.id.playerChannelLogo));
        tap(activity.findViewById(R.id.ivChannelChangeInfo));
        waitForText(activity, "Satelita TV");
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Gdzie oglądać"));
        // Provider names and numbers alternate line by line.
        assertTrue(screen, screen.contains("Kablówka Plus\n41\nSatelita TV\n104"));
        // 43 is the number another channel has, so its absence shows that only the current channel
        // is listed.
        assertFalse(screen, screen.contains("43"));
    }

    @Test
    public void afterASwitchTheInfoIsAboutTheNewChannel() throws Exception {
        MainActivity activity = startOnAir();
        tap(activity.findViewById(R.id.playerChannelLogo));
        // Picking the third channel first changes the numbers to 43 and 106.
        tap(activity.findViewById(R.id.ivChannelChange3));
        tap(activity.findViewById(R.id.ivChannelChangeInfo));
        waitForText(activity, "Satelita TV");
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Kablówka Plus\n43\nSatelita TV\n106"));
    }
}
