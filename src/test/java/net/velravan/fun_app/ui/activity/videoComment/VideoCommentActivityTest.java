/*
 * Records a video comment for a send-to-TV subtopic and checks the upload, its progress dialog, a
 * cancel, a server error, and the exit when recording is cancelled. recordVideo signs in, walks
 * from the toolbar to the video subtopic and answers the capture request with a 5000-byte stream.
 * It returns the comment activity ready to send, and each test then clicks send.
 */
package net.velravan.fun_app.ui.activity.videoComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.activity.main.MainActivity;

public class VideoCommentActivityTest extends AppTest {

    /**
     * Content Uri under which the fake recording's bytes are registered.
     */
    private static final Uri VIDEO = Uri.parse("content://media/external/video/media/3");

    /** Signed in, from the toolbar to the video topic's subtopic; the camera app answers with a recorded video. */
    private VideoCommentActivity recordVideo(int resultCode) throws Exception {
        signIn("token-ala");
        MainActivity main = openSendToTv();
        click(main.findViewById(R.id.singleVideoTopic));
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 1, 0);

        // Built from the intent MainActivity started last, after the subtopic click.
        VideoCommentActivity video = Robolectric.buildActivity(VideoCommentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // At setup the activity asks for a recording with ACTION_VIDEO_CAPTURE; that request is
        // answered below.
        Intent capture = shadowOf(video).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // 5000 zero bytes stand in for the recording; the server upload must report this size.
        shadowOf(video.getContentResolver()).registerInputStream(VIDEO, new ByteArrayInputStream(new byte[5000]));
        // The result intent carries VIDEO, so the activity reads the stream registered above.
        shadowOf(video).receiveResult(capture, resultCode, new Intent().setData(VIDEO));
        return video;
    }

    @Test
    public void aRecordedVideoForTheChosenSubtopicReachesTheServer() throws Exception {
        VideoCommentActivity video = recordVideo(Activity.RESULT_OK);
        click(video.findViewById(R.id.videoCommentSendButton));
        JsonObject upload = upload();
        assertEquals("video", upload.get("kind").getAsString());
        assertEquals("t2", upload.get("topic").getAsString());
        assertEquals("st3", upload.get("subtopic").getAsString());
        // The size 5000 matches the registered stream, so the whole video was sent to topic t2,
        // subtopic st3.
        assertEquals(5000, upload.get("size").getAsInt());

        waitForDialog(video.getString(R.string.video_upload_message));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(video.isFinishing());
    }

    @Test
    public void theUploadShowsProgressCanBeCancelledAndAnswersAServerError() throws Exception {
        final VideoCommentActivity video = recordVideo(Activity.RESULT_OK);
        // Sending and cancelling happen while this thread holds the server's monitor.
        synchronized (server) {
            click(video.findViewById(R.id.videoCommentSendButton));
            final ProgressDialog transfer = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
            waitFor(() -> transfer.getProgress() == 100);
            click(transfer.getButton(DialogInterface.BUTTON_NEGATIVE));
            // Waits until something is logged under the Retrofit tag before checking that the
            // progress dialog has closed.
            waitFor(() -> !ShadowLog.getLogsForTag("Retrofit").isEmpty());
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Removing the topic at index 1 from the server data makes the next send fail with the
            // video upload error.
            server.data().getAsJsonArray("topics").remove(1);
        }
        click(video.findViewById(R.id.videoCommentSendButton));
        waitForDialog(video.getString(R.string.popup_video_upload_error_message));

        // Built without an intent, this activity receives RESULT_CANCELED for its capture request
        // and must then finish.
        VideoCommentActivity cancelled = Robolectric.buildActivity(VideoCommentActivity.class).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }
}
