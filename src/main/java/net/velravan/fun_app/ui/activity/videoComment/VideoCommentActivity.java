/*
 * Records a video comment with the system capture app, previews it, and uploads it to the selfie
 * topic stored in preferences. The capture result is copied into one private file that both
 * preview and upload use, and a cancelled capture closes the screen. Sending requires sign-in.
 * When the topic asks for contact data the stored user lacks, sending first goes through
 * UserDataActivity, and its OK result triggers the upload. Upload progress, success and failure
 * are shown through the inherited loader.
 */
package net.velravan.fun_app.ui.activity.videoComment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;

import net.velravan.fun_app.R;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.ApiProgressCallback;
import net.velravan.fun_app.api.CallHandler;
import net.velravan.fun_app.listeners.OnSignInRequiredClickListener;
import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.model.Subtopic;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseActivity;
import net.velravan.fun_app.ui.fragment.profile.data.UserDataActivity;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class VideoCommentActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which launched activity is answering; they only
     * need to differ from each other.
     */
    private static final int VIDEO_REQUEST = 1;
    private static final int USER_DATA_REQUEST = 8;
    /**
     * File name under getFilesDir(). Each recording overwrites the previous one, because the copy
     * opens the file without appending.
     */
    private static final String VIDEO_PATH = "video";

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);
        videoView = (VideoView) findViewById(R.id.videoCommentPreview);

        findViewById(R.id.videoCommentRetryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideo();
            }
        });

        findViewById(R.id.videoCommentSendButton).setOnClickListener(new OnSignInRequiredClickListener(getString(R.string.log_in_to_send_video)) {
            @Override
            public void onSignedInClick() {
                // Assumes a selfie topic is stored: topic is dereferenced without a null check,
                // while subtopic may be null.
                Topic topic = prefs.getSelfieTopic();
                Subtopic subtopic = prefs.getSelfieSubtopic();

                // The upload goes ahead directly when the topic has no contact-data requirement or
                // the stored user already meets it.
                if (topic.getRequiredContactData() != null && !topic.getRequiredContactData().isMetBy(prefs.getUser())) {
                    Reference reference;
                    // The more specific subtopic is referenced when present; otherwise the topic
                    // itself is.
                    if (subtopic != null) {
                        reference = new Reference(Reference.Type.SUBTOPIC, subtopic.getId());
                    } else {
                        reference = new Reference(Reference.Type.TOPIC, topic.getId());
                    }

                    Intent intent = new Intent(VideoCommentActivity.this, UserDataActivity.class);
                    intent.putExtra("reference", reference);
                    intent.putExtra("requiredContactData", topic.getRequiredContactData());
                    // Passes a portrait orientation to UserDataActivity as an extra.
                    intent.putExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    startActivityForResult(intent, USER_DATA_REQUEST);
                } else {
                    sendVideo();
                }
            }
        });

        // Only a fresh start opens the capture app. After recreation, for example a rotation,
        // savedInstanceState is non-null and no second capture is launched.
        if (savedInstanceState == null) {
            recordVideo();
        }
    }

    private void recordVideo() {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_REQUEST);
    }

    private File videoFile() {
        return new File(getFilesDir(), VIDEO_PATH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VIDEO_REQUEST) {
            if (resultCode == RESULT_OK) {
                saveVideo(data.getData());
            } else {
                // Without a recording there is nothing to preview or send, so the screen closes.
                finish();
            }
        } else if (requestCode == USER_DATA_REQUEST && resultCode == RESULT_OK) {
            // Reached only when the contact-data screen returns RESULT_OK; a cancelled form falls
            // through to the else branch and nothing is uploaded.
            sendVideo();
        } else {
            // Other results go to BaseActivity, which also forwards them to the Facebook helper.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Copies the captured content URI into videoFile() so the upload works from a local file, then
     * plays that file in the preview.
     */
    private void saveVideo(Uri uri) {
        try {
            Source source = Okio.source(getContentResolver().openInputStream(uri));
            BufferedSink sink = Okio.buffer(Okio.sink(videoFile()));
            try {
                sink.writeAll(source);
            } finally {
                // The buffered sink is closed first so its remaining bytes reach the file before
                // playback starts.
                sink.close();
                source.close();
            }
            videoView.setVideoURI(Uri.fromFile(videoFile()));
            videoView.start();
        } catch (IOException e) {
            // A failed copy can be neither previewed nor sent, so the user is told and the screen
            // closes.
            Toast.makeText(this, R.string.error_cant_record_video, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Uploads videoFile() with the topic id and, when one is set, the subtopic id. The loader's
     * transfer screen is created after the call starts and receives its handler.
     */
    private void sendVideo() {
        Subtopic subtopic = prefs.getSelfieSubtopic();
        String subtopicId = subtopic != null ? subtopic.getId() : null;

        CallHandler callHandler = client.uploadVideo(videoFile(), prefs.getSelfieTopic().getId(), subtopicId, new ApiProgressCallback<Void>() {
            @Override
            public void onProgressUpdated(final int progressPercent) {
                // Progress is posted to the UI thread before touching the loader, and updates are
                // skipped once the loader is no longer showing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loader.isShowing()) {
                            loader.updateFileTransfer(progressPercent);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(Void responseObject) {
                // Success records the send in the tracker, then shows a non-cancelable dialog
                // whose button closes the screen.
                tracker.onVideoSend();
                loader.createAsking()
                        .setTitle(R.string.selfie_upload_title)
                        .setMessage(R.string.video_upload_message)
                        .setPositiveButton(R.string.continue_, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }

            @Override
            public void onFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                // A failure other than ABORT keeps the screen open with the recording still on
                // disk, so send can be pressed again; ABORT only dismisses the loader.
                if (!errorType.equals(ApiErrorType.ABORT)) {
                    loader.createAsking()
                            .setTitle(R.string.popup_selfie_upload_error_title)
                            .setMessage(R.string.popup_video_upload_error_message)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    loader.dismiss();
                }
            }
        });

        loader.createFileTransferScreen(callHandler);
    }

    @Override
    public void insertTrackingHere(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.video_comment_title));
    }
}
