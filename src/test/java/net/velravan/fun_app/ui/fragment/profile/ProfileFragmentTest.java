/*
 * Tests the profile screens end to end: Facebook login, a login whose profile download fails, the
 * user's achievements, another user's public profile, the loader when a profile arrives late,
 * logout and profile deletion. logInWithFacebook fakes the Facebook round trip. It catches the
 * login activity the SDK starts for a result, builds an access token, wraps it in the SDK's token
 * result and hands it back as RESULT_OK. Tests that change server data do it under the server's
 * monitor before starting the app.
 */
package net.velravan.fun_app.ui.fragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.R;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.ui.activity.main.MainActivity;

public class ProfileFragmentTest extends ProfileAppTest {

    /** Ticks the terms, taps the Facebook button and answers the SDK's FacebookActivity as Facebook would. */
    private static void logInWithFacebook(MainActivity activity, String token) throws Exception {
        View facebook = activity.findViewById(R.id.fbAuth);
        // The Facebook button stays disabled until the terms box is ticked.
        assertFalse(facebook.isEnabled());
        click(activity.findViewById(R.id.termsCheckBox));
        assertTrue(facebook.isEnabled());
        click(facebook);
        ShadowActivity shadow = shadowOf(activity);
        // The SDK starts its login activity later, so the test waits until an intent started for a
        // result is queued.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        Object request = login.intent.getParcelableExtra("request");
        // The given string becomes the Facebook token, and the test then expects it as the app's
        // stored auth token. The user id is "fb-" plus the token, and only publish_actions is
        // granted.
        AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), "fb-" + token,
                Collections.singleton("publish_actions"), null, AccessTokenSource.WEB_VIEW, null, null);
        // createTokenResult is looked up by reflection on the request's own class and made
        // accessible. Its result is placed under the extra key that the SDK's login fragment
        // reads.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, accessToken));
        // Delivering the result to the intent that started the login ends the SDK flow as though
        // Facebook had answered.
        shadow.receiveResult(login.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void facebookLoginFromTheMainTabShowsTheProfileFromTheServer() throws Exception {
        MainActivity activity = startApp();
        openProfile(activity);
        assertTrue(screenText(activity).contains("Niezalogowany"));

        logInWithFacebook(activity, "token-ala");
        waitForText(activity, "Ala Kowalska");
        assertEquals("token-ala", prefs.getAuthToken());
        assertEquals("u1", prefs.getUser().getUserId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileButtonsContainer).getVisibility());
    }

    @Test
    public void aFailedProfileDownloadAtLoginShowsItsMessageAndKeepsNoSession() throws Exception {
        synchronized (server) {
            // Maps token-gone to the id gone. In this test, downloading that profile at login
            // fails, so a toast appears and no session is kept.
            server.data().getAsJsonObject("tokens").addProperty("token-gone", "gone");
        }
        MainActivity activity = startApp();
        openProfile(activity);

        logInWithFacebook(activity, "token-gone");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_sync_with_facebook_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isSignedIn());
        assertTrue(screenText(activity).contains("Niezalogowany"));
    }

    @Test
    public void ownProfileShowsTheUserAndHerAchievements() throws Exception {
        synchronized (server) {
            JsonArray achievements = find("users", "userId", "u1").getAsJsonArray("achievements");
            // The first achievement is copied by parsing its JSON text, so the original is
            // untouched. The copy is added as a video_comment achievement.
            JsonObject video = new JsonParser().parse(achievements.get(0).toString()).getAsJsonObject();
            video.addProperty("type", "video_comment");
            achievements.add(video);
        }
        MainActivity activity = startSignedIn();
        openProfile(activity);
        waitForText(activity, "Ala Kowalska");
        click(activity.findViewById(R.id.buttonProfileAchievements));
        waitForText(activity, "Odpowiedzi w ankietach: 3. Gratulacje!");
        assertTrue(screenText(activity).contains("Ankieter"));

        // a row that showed the linked video achievement, reused for the poll one, opens no link
        ListView list = (ListView) activity.findViewById(R.id.lvAchievements);
        // With no convertView, getView builds the row for position 1, which opens a share link
        // when tapped. The same view is then rebound for the poll achievement at position 0, and a
        // tap on it must start nothing.
        View recycled = list.getAdapter().getView(1, null, list);
        click(recycled.findViewById(R.id.tvMessage));
        assertEquals("http://tvchannel.example/share/a1", shadowOf(activity).getNextStartedActivity().getDataString());
        list.getAdapter().getView(0, recycled, list);
        click(recycled.findViewById(R.id.tvMessage));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anotherUsersPublicProfileComesFromTheServerWithoutUnlike() throws Exception {
        // Another user's token posts a like for clip c1 on 4fun before launch, so u3's liked list
        // has a row.
        postAs("token-kasia", "/profiles/add", "{\"Like\":{\"channel\":\"4fun\",\"like_id\":\"c1\"}}");
        MainActivity activity = startSignedIn();
        // Opened with the false flag, the profile must show no tabs.
        activity.goTo(ProfileFragment.instanceOf("u3", false));
        waitForText(activity, "Kasia Gwiazda");
        assertEquals(View.GONE, activity.findViewById(android.R.id.tabs).getVisibility());
        // a Facebook login finishing meanwhile leaves the profile shown
        Dependencies.instanceOfEventBus().post(new LogInEvent(prefs.getUser()));
        assertTrue(screenText(activity).contains("Kasia Gwiazda"));
        assertEquals(View.GONE, activity.findViewById(android.R.id.tabs).getVisibility());

        click(activity.findViewById(R.id.buttonProfileLikes));
        View clip = row((ListView) activity.findViewById(R.id.lvLikedClips), 0);
        assertEquals("Lato w mieście", text(clip, R.id.tvLikedTitle));
        // The liked clip row must hide its unlike button on this profile.
        assertEquals(View.GONE, clip.findViewById(R.id.btnUnlike).getVisibility());
    }

    @Test
    public void aProfileArrivingAfterTheAppWasLeftStillClosesTheLoader() throws Exception {
        MainActivity activity = startSignedIn();
        activity.goTo(ProfileFragment.instanceOf("u3", false));
        // The loader is still open when the activity is paused and stopped. The profile arriving
        // afterwards must still close it.
        assertTrue(activity.loader.isShowing());
        controller.pause().stop();
        waitFor(() -> !activity.loader.isShowing());
    }

    @Test
    public void logoutFromTheSettingsTabLeavesTheProfileSignedOut() throws Exception {
        MainActivity activity = startSignedIn();
        // Tab index 2 holds the logout and delete buttons.
        openProfileTab(activity, 2);
        click(activity.findViewById(R.id.buttonLogout));
        press(DialogInterface.BUTTON_POSITIVE);

        waitFor(() -> !prefs.isSignedIn());
        waitForText(activity, "Niezalogowany");
        // After logout, the stored user is null and the logout button is hidden.
        assertEquals(null, prefs.getUser());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonLogout).getVisibility());
    }

    @Test
    public void deletingTheProfileRemovesItFromTheServer() throws Exception {
        MainActivity activity = startSignedIn();
        openProfileTab(activity, 2);
        click(activity.findViewById(R.id.buttonDeleteProfile));
        press(DialogInterface.BUTTON_POSITIVE);

        // The server's token map is read under its monitor. The wait ends once token-ala is gone,
        // and then the screen must show the signed-out state.
        waitFor(() -> {
            synchronized (server) {
                return !server.data().getAsJsonObject("tokens").has("token-ala");
            }
        });
        waitForText(activity, "Niezalogowany");
        assertFalse(prefs.isSignedIn());
    }
}
