/*
 * Tests the send-to-TV topic chooser, fed by the test server's topics array and split into a video
 * tab and a photo tab. A tab with one topic shows it in a single header view; with several topics
 * it uses a list, and an empty tab shows a placeholder. Before opening the screen, the tests edit
 * the server topics: either they copy topic index 1 as a new t5, giving two video topics, or they
 * empty its subtopics. They then follow taps into ChooseSubtopicFragment and check which activity
 * starts and which topic and subtopic end up in prefs. The second test rewrites the cached topic
 * lists in prefs and pauses and resumes the activity to make the layout redraw.
 */
package net.velravan.fun_app.ui.fragment.sendtotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.activity.selfie.SelfieCameraActivity;
import net.velravan.fun_app.ui.activity.videoComment.VideoCommentActivity;

public class ChooseTopicFragmentTest extends AppTest {

    @Test
    public void toolbarShowsVideoAndPhotoTopicsAndAPhotoSubtopicOpensTheCamera() throws Exception {
        synchronized (server) {
            // Reparsing makes a deep copy, so setting a new id and name does not change the
            // original topic that stays in the same array.
            JsonObject topic = new JsonParser().parse(server.data().getAsJsonArray("topics").get(1).toString()).getAsJsonObject();
            topic.addProperty("id", "t5");
            topic.addProperty("name", "Drugie wideo");
            server.data().getAsJsonArray("topics").add(topic);
        }
        MainActivity activity = openSendToTv();
        // A pop-up appears on first entry, and confirming it clears the prefs flag that shows it.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getIsSelfieNavigatePopUpActive());

        ChooseTopicFragment topics = (ChooseTopicFragment) current(activity);
        waitForText(activity, "Drugie wideo");
        // With two video topics the video tab uses its list, and item 0 is the original video
        // topic.
        ListView videos = topics.listViewVideo;
        assertEquals("Wideo pozdrowienia", ((Topic) videos.getAdapter().getItem(0)).getName());

        // Tab 1 is the photo tab, and switching to it changes the action bar title.
        topics.tabHost.setCurrentTab(1);
        assertEquals(activity.getString(R.string.send_to_tv_photo_title), activity.getSupportActionBar().getTitle());
        waitForText(activity, "Selfie z kanapy");
        // The only photo topic is shown in its own view, so it is tapped directly rather than
        // through a list.
        topics.singlePhotoTopic.performClick();

        ChooseSubtopicFragment subtopics = (ChooseSubtopicFragment) current(activity);
        ListView list = subtopics.listView;
        // The last position is the list footer, and clicking it starts no activity.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Row 2 is brought into view and its text is waited for before the click.
        list.setSelection(2);
        waitForText(activity, "Wieczorem");
        list.performItemClick(null, 2, 0);

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelfieCameraActivity.class.getName(), camera.getComponent().getClassName());
        // Topic t1 and subtopic st2 are stored in prefs for the camera screen.
        assertEquals("t1", prefs.getSelfieTopic().getId());
        assertEquals("st2", prefs.getSelfieSubtopic().getId());
    }

    @Test
    public void topicsThatChangedWhileTheAppWasLeftAreShownAloneOnReturn() throws Exception {
        synchronized (server) {
            JsonObject topic = new JsonParser().parse(server.data().getAsJsonArray("topics").get(1).toString()).getAsJsonObject();
            topic.addProperty("id", "t5");
            server.data().getAsJsonArray("topics").add(topic);
        }
        MainActivity activity = openSendToTv();
        press(DialogInterface.BUTTON_POSITIVE);
        ChooseTopicFragment topics = (ChooseTopicFragment) current(activity);
        // Kept so the photo topics can be restored later in the test.
        List<Topic> photoTopics = prefs.getCommentTopicsPhoto();
        assertEquals(View.VISIBLE, topics.listViewVideo.getVisibility());

        // Cutting the video topics to one and the photo topics to none, followed by pause and
        // resume, must switch video to the single header view and photo to the empty placeholder.
        prefs.setCommentTopicsVideo(prefs.getCommentTopicsVideo().subList(0, 1));
        prefs.setCommentTopicsPhoto(new ArrayList<Topic>());
        controller.pause().resume();
        assertEquals(View.VISIBLE, topics.singleVideoTopic.getVisibility());
        assertEquals(View.GONE, topics.listViewVideo.getVisibility());
        assertEquals(View.VISIBLE, topics.emptyPhotoTopics.getVisibility());

        // Putting the saved photo topics back and resuming again brings back the single photo view
        // and hides the placeholder.
        prefs.setCommentTopicsPhoto(photoTopics);
        controller.pause().resume();
        assertEquals(View.VISIBLE, topics.singlePhotoTopic.getVisibility());
        assertEquals(View.GONE, topics.emptyPhotoTopics.getVisibility());
    }

    @Test
    public void aTopicWithoutSubtopicsIsSentFromTheButtonInItsHeader() throws Exception {
        synchronized (server) {
            // Giving t2 an empty subtopics array leaves its subtopic list holding only the footer.
            server.data().getAsJsonArray("topics").get(1).getAsJsonObject().add("subtopics", new JsonArray());
        }
        MainActivity activity = openSendToTv();
        // t2 is the only video topic here, so it is shown as singleVideoTopic.
        activity.findViewById(R.id.singleVideoTopic).performClick();
        // This video topic has no selfie button; the video comment button sends the topic without
        // a subtopic.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonSelfie).getVisibility());
        ListView footerOnly = ((ChooseSubtopicFragment) current(activity)).listView;
        footerOnly.performItemClick(null, footerOnly.getCount() - 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.buttonVideoComment).performClick();
        assertEquals(VideoCommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("t2", prefs.getSelfieTopic().getId());
        // With no subtopic chosen, the stored subtopic is null.
        assertNull(prefs.getSelfieSubtopic());
    }
}
