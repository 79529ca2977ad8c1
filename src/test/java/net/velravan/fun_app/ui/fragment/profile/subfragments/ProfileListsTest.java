/*
 * Checks the liked and observed lists under the profile. Each test first seeds the server with two
 * entries posted as the signed-in user, then opens the list and checks its rows. It then removes
 * the first row through its button and the confirm dialog, and verifies both the adapter and u1's
 * record on the server. The observed list can carry header views, so its row positions are offset
 * by getHeaderViewsCount.
 */
package net.velravan.fun_app.ui.fragment.profile.subfragments;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.profile.ProfileAppTest;

public class ProfileListsTest extends ProfileAppTest {

    @Test
    public void likedClipsAreListedAndUnlikeRemovesOne() throws Exception {
        // The likes are posted before the app starts, so the list loads them on open; posting c1
        // before c5 makes c1 row 0.
        postAs("token-ala", "/profiles/add", "{\"Like\":{\"channel\":\"4fun\",\"like_id\":\"c1\"}}");
        postAs("token-ala", "/profiles/add", "{\"Like\":{\"channel\":\"4fun\",\"like_id\":\"c5\"}}");
        MainActivity activity = startSignedIn();
        openProfile(activity);
        click(activity.findViewById(R.id.buttonProfileLikes));
        ListView list = (ListView) activity.findViewById(R.id.lvLikedClips);
        assertEquals("Lato w mieście", text(row(list, 0), R.id.tvLikedTitle));
        assertEquals("Mela", text(row(list, 1), R.id.tvLikedArtist));

        click(row(list, 0).findViewById(R.id.btnUnlike));
        // Removal goes ahead only after the positive button of the confirm dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        // A count of 1 means the unliked row is gone, and the row left is clip c5.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Sto lat", text(row(list, 0), R.id.tvLikedTitle));
        synchronized (server) {
            JsonArray liked = find("users", "userId", "u1").getAsJsonArray("likedClips");
            // On the server the likedClips array shrinks to the one remaining clip.
            assertEquals(1, liked.size());
            assertEquals("c5", liked.get(0).getAsJsonObject().get("id").getAsString());
        }
    }

    @Test
    public void observedClipsAndBlocksAreListedAndUnobserveRemovesOne() throws Exception {
        postAs("token-ala", "/profiles/add", "{\"Observed\":{\"channel\":\"4fun\",\"observedObjectId\":\"c5\",\"type\":\"CLIP\"}}");
        postAs("token-ala", "/profiles/add", "{\"Observed\":{\"channel\":\"4fun\",\"observedObjectId\":\"b42\",\"type\":\"TV_BLOCK\"}}");
        MainActivity activity = startSignedIn();
        openProfile(activity);
        click(activity.findViewById(R.id.buttonProfileObserved));
        ListView list = (ListView) activity.findViewById(R.id.lvObserved);
        // Headers sit before the data rows, so first is the adapter index of the first observed
        // item.
        int first = list.getHeaderViewsCount();
        assertEquals("Sto lat", text(row(list, first), R.id.tvObservedTitle));
        assertEquals("Quizowa godzina", text(row(list, first + 1), R.id.tvObservedTitle));
        assertEquals("Program", text(row(list, first + 1), R.id.tvObservedArtist));

        click(row(list, first).findViewById(R.id.btnUnobserve));
        press(DialogInterface.BUTTON_POSITIVE);
        // The adapter count includes the headers, so one remaining item gives first + 1; with one
        // header, for example, that is 2.
        waitFor(() -> list.getAdapter().getCount() == first + 1);
        assertEquals("Quizowa godzina", text(row(list, first), R.id.tvObservedTitle));
        synchronized (server) {
            JsonArray observed = find("users", "userId", "u1").getAsJsonArray("observed");
            assertEquals(1, observed.size());
            // The clip entry was the one removed, which leaves only the TV_BLOCK entry on the
            // server.
            assertEquals("TV_BLOCK", observed.get(0).getAsJsonObject().get("type").getAsString());
        }
    }
}
