/*
 * Exercises the player bar's like button and channel switch against the test server, on
 * PlayerBarTest's setup. A like raises the shown count at once, and then the server counts it for
 * user u1 and clip c2. A clip in the user's lastLikedClips list is disabled and answers a tap with
 * a dialog. Other tests cover likes made by others arriving with the timed refresh, a like made
 * when only a token is stored, an on-air item with no category, and the prompt shown to signed-out
 * users.
 */
package net.velravan.fun_app.ui.fragment.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.ui.activity.main.MainActivity;

public class PlayerFragmentTest extends PlayerBarTest {

    @Test
    public void likeRaisesTheCountTheServerCountsItAndTheLikedClipIsDisabled() throws Exception {
        MainActivity activity = startSignedIn();
        TextView like = (TextView) activity.findViewById(R.id.btnLike);
        assertEquals(View.VISIBLE, like.getVisibility());
        assertEquals("5", like.getText().toString());
        tap(like);
        // The count goes from 5 to 6 on screen before the server is checked. The server must also
        // reach 6, and a second tap is refused with the count kept at 6.
        assertEquals("6", like.getText().toString());
        waitFor(() -> find("users", "userId", "u1").getAsJsonArray("lastLikedClips").size() == 1);
        assertEquals(6, find("clips", "id", "c2").get("likes").getAsInt());
        tap(like);
        assertEquals(activity.getString(R.string.like_disabled), dialogMessage());
        assertEquals("6", like.getText().toString());
    }

    @Test
    public void switchChannelReloadsThePlayerAndTheNews() throws Exception {
        MainActivity activity = startOnAir();
        tap(activity.findViewById(R.id.playerChannelLogo));
        // The second channel icon switches to HITS. Tapped again later, it switches back to TV, so
        // it flips between the two.
        tap(activity.findViewById(R.id.ivChannelChange2));
        waitForText(activity, "Deszcz");
        assertEquals(Channel.HITS_4FUN, prefs.getChannel());
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Beata B."));
        assertTrue(screen, screen.contains("Niebieski"));
        // The new channel's clip and news must replace the old channel's, with no old title left
        // on screen.
        assertFalse(screen, screen.contains("Taniec na dachu"));
        assertFalse(screen, screen.contains("Nowy teledysk Oli"));
        tap(activity.findViewById(R.id.ivChannelChange2));
        waitForText(activity, "Taniec na dachu");
        assertEquals(Channel.TV_4FUN, prefs.getChannel());
    }

    @Test
    public void clipLikedEarlierStartsDisabledAndOthersLikesArriveWithTheRefresh() throws Exception {
        synchronized (server) {
            // Putting clip c2 into u1's lastLikedClips before launch makes the like button start
            // disabled.
            find("users", "userId", "u1").getAsJsonArray("lastLikedClips").add(find("clips", "id", "c2"));
        }
        MainActivity activity = startSignedIn();
        TextView like = (TextView) activity.findViewById(R.id.btnLike);
        tap(like);
        assertEquals(activity.getString(R.string.like_disabled), dialogMessage());
        synchronized (server) {
            find("clips", "id", "c2").addProperty("likes", 9);
        }
        // Running the looper 15 seconds on lets the player's refresh pull the new count of 9. The
        // dialog shadow is reset so the next check reads a fresh dialog, not the earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> like.getText().toString().equals("9"));
        ShadowAlertDialog.reset();
        tap(like);
        assertEquals(activity.getString(R.string.like_disabled), dialogMessage());
        // The refused taps must not add anything to likedClips.
        assertEquals(0, find("users", "userId", "u1").getAsJsonArray("likedClips").size());
    }

    @Test
    public void aLikeBeforeTheProfileIsStoredIsStillCounted() throws Exception {
        // Only the token is stored here, without the signIn call that startSignedIn makes. The
        // like therefore comes before any profile is held locally, yet the server count must still
        // reach 6.
        prefs.setAuthToken("token-ala");
        MainActivity activity = startOnAir();
        TextView like = (TextView) activity.findViewById(R.id.btnLike);
        tap(like);
        assertEquals("6", like.getText().toString());
        waitFor(() -> find("clips", "id", "c2").get("likes").getAsInt() == 6);
    }

    @Test
    public void anItemWithoutACategoryShowsAFunnyText() throws Exception {
        synchronized (server) {
            // Removing the category from the fourth content item (index 3) of block b41 makes the
            // current clip name one of the funny texts. trim drops surrounding spaces before the
            // name is matched against the array.
            find("blocks", "id", "b41").getAsJsonArray("content").get(3).getAsJsonObject().remove("category");
        }
        MainActivity activity = startApp();
        List<String> texts = Arrays.asList(activity.getResources().getStringArray(R.array.player_funny_texts));
        TextView name = (TextView) activity.findViewById(R.id.playerCurrentClipName);
        waitFor(() -> texts.contains(name.getText().toString().trim()));
    }

    @Test
    public void likeWithoutSignInAsksToSignInAndCountsNothing() throws Exception {
        MainActivity activity = startOnAir();
        TextView like = (TextView) activity.findViewById(R.id.btnLike);
        tap(like);
        // Signed out, a tap only asks to sign in, and both the screen and the server stay at 5.
        assertEquals(activity.getString(R.string.log_in_to_like), dialogMessage());
        assertEquals("5", like.getText().toString());
        assertEquals(5, find("clips", "id", "c2").get("likes").getAsInt());
    }
}
