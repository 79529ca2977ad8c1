/*
 * Runs the app against the test server and checks the news screens: the list, a news's info view,
 * the TV comment form, Facebook sharing, the contest contact form and the video comment flow.
 * start can store an auth token before launching, then waits for the first news title, so each
 * test begins on the loaded list either signed in or signed out. row, click, text and webView are
 * small lookups over the activity's views. Several tests edit the server data before calling
 * start, so the app loads the changed news.
 */
package net.velravan.fun_app.ui.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.model.RequiredContactData;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.news.comment.NewsCommentFragment;
import net.velravan.fun_app.ui.fragment.news.info.NewsInfoFragment;
import net.velravan.fun_app.ui.fragment.profile.data.UserDataActivity;
import net.velravan.fun_app.ui.fragment.sendtotv.ChooseSubtopicFragment;
import net.velravan.fun_app.ui.fragment.sendtotv.ChooseTopicFragment;

public class NewsTest extends AppTest {

    /**
     * Set by start. Every helper reads views from it, so start must run first in each test.
     */
    private MainActivity activity;

    private void start(boolean signedIn) throws Exception {
        if (signedIn) {
            // The signed-in state comes only from this stored token. Without it, the news actions
            // show sign-in prompts.
            prefs.setAuthToken("token-ala");
        }
        activity = startApp();
        waitForText(activity, "Konkurs selfie");
    }

    /**
     * Searches only the list's current child views, so only rows that are laid out can be found. A
     * missing title fails the test with the title as the message.
     */
    private View row(String title) {
        ListView list = (ListView) activity.findViewById(R.id.lvNews);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    private void click(int id) {
        click(activity.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search. It returns the view itself if it is a WebView, otherwise the first
     * WebView found among its children in order, or null when there is none. Views that are not
     * groups never enter the loop, because the instanceof check is part of the loop condition.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = webView(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void aNewsFromTheCarouselShowsItsTitleImageSummaryAndImageSource() throws Exception {
        start(false);
        // The video-comment icon must be visible on the selfie contest row and gone on the clip
        // news row.
        assertEquals(View.VISIBLE, row("Konkurs selfie").findViewById(R.id.icVideoComment).getVisibility());
        assertEquals(View.GONE, row("Nowy teledysk Oli").findViewById(R.id.icVideoComment).getVisibility());
        openNews(activity, "Konkurs selfie");
        assertTrue(current(activity) instanceof NewsInfoFragment);
        assertEquals("Konkurs selfie", text(R.id.fragmentNews_tvTitle));
        assertEquals("Wyślij selfie i wygraj bilety.", text(R.id.fragmentNewsInfo_tvSummary));
        assertNotNull(((ImageView) activity.findViewById(R.id.fragmentNews_ivImage)).getDrawable());
        // When the image carries a source name, tapping shows that name. In the by-id test below,
        // the tap shows the image address instead.
        click(R.id.fragmentNewsInfo_tvImageSource);
        assertEquals("Fun TV", text(R.id.fragmentNewsInfo_tvImageSource));
    }

    @Test
    public void aNewsOpenedByIdIsLoadedFromTheServer() throws Exception {
        start(false);
        // Going by id skips the list, so the title and summary can only come from fetching n3 from
        // the server. The loader must be closed once they arrive.
        activity.goTo(NewsInfoFragment.instanceOf("n3"));
        waitForText(activity, "Wieczór z klasyką");
        assertEquals("Mjuzik gra spokojnie.", text(R.id.fragmentNewsInfo_tvSummary));
        assertNotNull(((ImageView) activity.findViewById(R.id.fragmentNews_ivImage)).getDrawable());
        assertFalse(activity.loader.isShowing());
        click(R.id.fragmentNewsInfo_tvImageSource);
        assertEquals("http://img.tvchannel.example/n3.jpg", text(R.id.fragmentNewsInfo_tvImageSource));
    }

    @Test
    public void aCommentOnTvReachesTheServer() throws Exception {
        start(true);
        openNews(activity, "Nowy teledysk Oli");
        click(R.id.fragmentNewsInfo_btnTvComment);
        assertTrue(current(activity) instanceof NewsCommentFragment);
        assertEquals("Nowy teledysk Oli", text(R.id.fragmentNews_tvTitle));
        assertFalse(activity.findViewById(R.id.fragmentNewsComment_btnSend).isEnabled());
        ((EditText) activity.findViewById(R.id.fragmentNewsComment_etMessage)).setText("Super teledysk!");
        click(R.id.fragmentNewsComment_btnSend);
        waitForDialog("Twój komentarz został wysłany");
        // The first stored comment must hold the typed text, the signed-in user u1, the 4fun
        // channel and the news id n2.
        JsonObject comment = server.data().getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals("Super teledysk!", comment.get("text").getAsString());
        assertEquals("u1", comment.get("userId").getAsString());
        assertEquals("4fun", comment.get("channel").getAsString());
        assertEquals("n2", comment.get("newsId").getAsString());
        // Confirming the sent dialog must return to the info fragment.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(current(activity) instanceof NewsInfoFragment);
    }

    @Test
    public void sharingOpensFacebooksFeedDialogWithTheNews() throws Exception {
        start(true);
        openNews(activity, "Konkurs selfie");
        click(R.id.fragmentNewsInfo_btnShare);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a real FacebookActivity and the looper is drained,
        // so the SDK opens its web dialog. The loaded URL is then read from the WebView found in
        // the latest dialog's window.
        Robolectric.buildActivity(FacebookActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl();
        // The URL must be the feed dialog, with the news title and image address URL-encoded as
        // query values.
        assertTrue(url, url.startsWith("https://m.facebook.com/v2.5/dialog/feed?"));
        assertTrue(url, url.contains("name=Konkurs%20selfie"));
        assertTrue(url, url.contains("picture=http%3A%2F%2Fimg.tvchannel.example%2Fn1.jpg"));
    }

    @Test
    public void aNewsWithoutAnImageAddressIsSharedWithoutAPicture() throws Exception {
        // Only imageUrl is removed from n2's image, and before start, so the app loads the news
        // without it. Sharing must still open Facebook.
        find("news", "id", "n2").getAsJsonObject("image").remove("imageUrl");
        start(true);
        openNews(activity, "Nowy teledysk Oli");
        click(R.id.fragmentNewsInfo_btnShare);
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewsWithNoImageShowsNoImageSourceAndIsShared() throws Exception {
        // With the whole image object gone, the source text stays empty even after a tap, and
        // sharing still works.
        find("news", "id", "n2").remove("image");
        start(true);
        openNews(activity, "Nowy teledysk Oli");
        click(R.id.fragmentNewsInfo_tvImageSource);
        assertEquals("", text(R.id.fragmentNewsInfo_tvImageSource));
        click(R.id.fragmentNewsInfo_btnShare);
        assertEquals(FacebookActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contestContactDataOpensTheFormForThisNewsAndReachesTheServer() throws Exception {
        start(true);
        openNews(activity, "Konkurs selfie");
        click(R.id.btnContactData);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDataActivity.class.getName(), intent.getComponent().getClassName());
        // The form must receive a NEWS reference to n1, the contest's required-data description
        // and portrait orientation.
        assertEquals(new Reference(Reference.Type.NEWS, "n1"), intent.getParcelableExtra("reference"));
        RequiredContactData data = intent.getParcelableExtra("requiredContactData");
        assertEquals("Podaj dane, aby wziąć udział w konkursie.", data.getDescription());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, intent.getIntExtra("orientation", -1));

        // The form runs as its own activity built from that intent. waitFor lets the stored email
        // fill the field before the test overwrites it.
        final UserDataActivity form = Robolectric.buildActivity(UserDataActivity.class, intent).setup().get();
        waitFor(() -> ((EditText) form.findViewById(R.id.etEmail)).getText().length() > 0);
        ((EditText) form.findViewById(R.id.etEmail)).setText("ala.nowa@example.com");
        ((CheckBox) form.findViewById(R.id.cbAgreement)).setChecked(true);
        form.findViewById(R.id.btnDone).performClick();
        // Finishing is the sign that the submit went through. User u1 on the server must then hold
        // the new email and agreement ag1 stored as checked "1".
        waitFor(form::isFinishing);
        JsonObject ala = find("users", "userId", "u1");
        assertEquals("ala.nowa@example.com", ala.getAsJsonObject("contactData").get("email").getAsString());
        assertEquals("[{\"id\":\"ag1\",\"checked\":\"1\"}]", ala.get("agreements").toString());
    }

    @Test
    public void videoCommentOpensTheNewsTopicOrElseTheTopicList() throws Exception {
        // Registering one camera makes the device count as having a camera, so the video comment
        // gets past the no-camera toast seen in the last test.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        start(true);
        // The photo comment topics are stored after start. Waiting for them lets the news's own
        // topic be matched, which opens the subtopic screen listing "Selfie z kanapy".
        waitFor(() -> !prefs.getCommentTopicsPhoto().isEmpty());
        openNews(activity, "Konkurs selfie");
        click(R.id.fragmentNewsInfo_btnVideoComment);
        assertTrue(current(activity) instanceof ChooseSubtopicFragment);
        assertTrue(screenText(activity), screenText(activity).contains("Selfie z kanapy"));
        activity.onBackPressed();
        // With the stored topics cleared, the news's topic cannot be matched, so the same button
        // falls back to the full topic list.
        prefs.setCommentTopicsPhoto(new ArrayList<Topic>());
        click(R.id.fragmentNewsInfo_btnVideoComment);
        assertTrue(current(activity) instanceof ChooseTopicFragment);
    }

    @Test
    public void signedOutUsersAreAskedToSignInAndSeeNoContestButton() throws Exception {
        start(false);
        openNews(activity, "Konkurs selfie");
        // Signed out, the contest button is gone and each action only shows its own sign-in
        // message. The fragment stays, and no activity is started.
        assertEquals(View.GONE, activity.findViewById(R.id.btnContactData).getVisibility());
        click(R.id.fragmentNewsInfo_btnShare);
        assertEquals("Zaloguj się, aby udostępnić", dialogMessage());
        click(R.id.fragmentNewsInfo_btnTvComment);
        assertEquals("Zaloguj się, aby skomentować", dialogMessage());
        click(R.id.fragmentNewsInfo_btnVideoComment);
        assertEquals("Zaloguj się, aby wysłać wideo", dialogMessage());
        assertTrue(current(activity) instanceof NewsInfoFragment);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noCameraAndAnUnknownNewsAreReported() throws Exception {
        start(true);
        openNews(activity, "Konkurs selfie");
        // No camera info is registered here, so the video comment ends in the no-camera toast.
        click(R.id.fragmentNewsInfo_btnVideoComment);
        assertEquals("Twoje urządzenie nie ma aparatu", ShadowToast.getTextOfLatestToast());
        assertTrue(current(activity) instanceof NewsInfoFragment);
        activity.onBackPressed();
        // For the unknown id n9, the test waits until some dialog message appears, and it must be
        // the not-found text.
        activity.goTo(NewsInfoFragment.instanceOf("n9"));
        waitFor(() -> !dialogMessage().isEmpty());
        assertEquals("Nie znaleziono.", dialogMessage());
    }
}
