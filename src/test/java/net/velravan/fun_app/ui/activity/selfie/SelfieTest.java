/*
 * Drives the selfie flow from the main screen to an upload and checks what the server received.
 * The photo comes either from the camera or from a gallery image that is then cropped. Next comes
 * a caption and, for some subtopics, contest data. With a camera registered in ShadowCamera, shoot
 * opens the camera activity, presses the shutter and opens the caption activity. Without one, the
 * camera activity finishes and hands over to the crop activity. Each next activity is built from
 * the intent its predecessor started, so the steps must run in order.
 */
package net.velravan.fun_app.ui.activity.selfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.profile.data.UserDataActivity;

public class SelfieTest extends AppTest {

    /** The camera activity the app started takes a photo. */
    private static SelfieTextAddActivity shoot(MainActivity main) throws Exception {
        // Built from the intent MainActivity started last, so this must follow the step that
        // opened the camera.
        SelfieCameraActivity camera = Robolectric.buildActivity(SelfieCameraActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View shutter = camera.findViewById(R.id.selfieTakePhotoButton);
        // Waits for the shutter to become enabled before clicking it.
        waitFor(shutter::isEnabled);
        click(shutter);
        // Taking the photo starts the caption activity, which is built from the camera's next
        // started intent.
        return Robolectric.buildActivity(SelfieTextAddActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
    }

    /**
     * Signs in with the given token, opens the send-to-TV topics and the photo topic, then picks
     * the subtopic at list position 2. This leaves the camera intent as MainActivity's next
     * started activity.
     */
    private MainActivity openPhotoSubtopic(String token) throws Exception {
        signIn(token);
        MainActivity main = openSendToTv();
        click(main.findViewById(R.id.singlePhotoTopic));
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 2, 0);
        return main;
    }

    /**
     * Builds a PNG of the given width and a fixed height of 300 and registers it under a content
     * Uri ending in that width, so a gallery pick can return it. For example, size 120 gives a
     * 120x300 image at .../media/120.
     */
    private static Uri image(Activity activity, int size) throws Exception {
        Uri image = Uri.parse("content://media/external/images/media/" + size);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(activity.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        return image;
    }

    @Test
    public void aNewsItemsSelfieFromTheCameraWithASampleCaptionReachesTheServer() throws Exception {
        signIn("token-ala");
        // One registered camera keeps the camera activity open instead of falling back to the
        // gallery.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity main = startApp();
        waitForText(main, "Konkurs selfie");
        openNews(main, "Konkurs selfie");
        click(main.findViewById(R.id.fragmentNewsInfo_btnVideoComment));
        ListView subtopics = (ListView) main.findViewById(R.id.listView);
        // Position 1 in the news item's subtopic list is expected to upload as topic t1, subtopic
        // st1.
        subtopics.performItemClick(null, 1, 0);

        SelfieTextAddActivity text = shoot(main);
        // The sample captions load into prefs asynchronously; the sample button is used only after
        // they arrive.
        waitFor(() -> prefs.getSelfieTexts() != null);
        click(text.findViewById(R.id.selfieTextSample));
        Dialog samples = ShadowDialog.getLatestDialog();
        ((ListView) samples.findViewById(R.id.selfiePredefinedTextList)).performItemClick(null, 1, 0);
        click(samples.findViewById(R.id.selfiePredefinedTextOk));
        // Upper-cases the field before comparing, so only the letters of the chosen sample are
        // checked, not their case.
        assertEquals("OGLĄDAM FUN TV!", ((EditText) text.findViewById(R.id.selfieTextInput)).getText().toString().toUpperCase());

        click(text.findViewById(R.id.selfieTextApplyButton));
        JsonObject upload = upload();
        assertEquals("photo", upload.get("kind").getAsString());
        assertEquals("t1", upload.get("topic").getAsString());
        assertEquals("st1", upload.get("subtopic").getAsString());
        assertTrue(upload.get("size").getAsInt() > 0);

        // The success dialog appears only after the upload request above.
        waitForDialog(text.getString(R.string.selfie_upload_message));
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog starts MainActivity and finishes the caption activity.
        Intent back = shadowOf(text).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(text.isFinishing());
    }

    @Test
    public void withoutACameraAGalleryImageIsCroppedAndTheContestDataAskedBeforeTheUpload() throws Exception {
        // No camera is registered in this test, so the camera activity cannot stay.
        MainActivity main = openPhotoSubtopic("token-bartek");

        // Only create() is run, because the activity is expected to finish there and start the
        // crop activity.
        SelfieCameraActivity camera = Robolectric.buildActivity(SelfieCameraActivity.class,
                shadowOf(main).getNextStartedActivity()).create().get();
        assertTrue(camera.isFinishing());
        SelfieCropActivity crop = Robolectric.buildActivity(SelfieCropActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        // At setup the crop activity asks for a gallery image with ACTION_PICK.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 120-pixel-wide image is rejected with the too-small toast and the picker is opened
        // again, which is why the started-for-result intent is read a second time.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(crop, 120)));
        assertEquals(crop.getString(R.string.error_image_too_small), ShadowToast.getTextOfLatestToast());
        pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        // A 400-pixel-wide image is accepted, so the crop button can proceed.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image(crop, 400)));
        click(crop.findViewById(R.id.selfieCropButton));

        Intent textIntent = shadowOf(crop).getNextStartedActivity();
        SelfieTextAddActivity text = Robolectric.buildActivity(SelfieTextAddActivity.class, textIntent).setup().get();
        ((EditText) text.findViewById(R.id.selfieTextInput)).setText("HEJ");
        click(text.findViewById(R.id.selfieTextApplyButton));

        // For this subtopic the caption activity first opens the contest data form, passing the
        // st2 subtopic reference, instead of uploading.
        Intent dataIntent = shadowOf(text).getNextStartedActivity();
        assertEquals(new Reference(Reference.Type.SUBTOPIC, "st2"), dataIntent.getParcelableExtra("reference"));
        UserDataActivity form = Robolectric.buildActivity(UserDataActivity.class, dataIntent).setup().get();
        // Waits for the form to fill the first name before typing, so the load cannot overwrite
        // the e-mail entered next.
        waitFor(() -> ((EditText) form.findViewById(R.id.etFirstName)).getText().length() > 0);
        ((EditText) form.findViewById(R.id.etEmail)).setText("bartek@example.com");
        click(form.findViewById(R.id.btnDone));
        waitFor(form::isFinishing);
        // The form's result code is handed back to the caption activity by hand with
        // receiveResult. Only then is the upload to st2 expected.
        shadowOf(text).receiveResult(dataIntent, shadowOf(form).getResultCode(), null);
        assertEquals("st2", upload().get("subtopic").getAsString());
        waitForDialog(text.getString(R.string.selfie_upload_message));
    }

    @Test
    public void aCancelledUploadGivesTheButtonsBack() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SelfieTextAddActivity text = shoot(openPhotoSubtopic("token-ala"));
        ((EditText) text.findViewById(R.id.selfieTextInput)).setText("HEJ");
        // Sending and cancelling happen while this thread holds the server's monitor.
        synchronized (server) {
            click(text.findViewById(R.id.selfieTextApplyButton));
            final ProgressDialog transfer = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
            // The progress dialog must reach 100 before its negative button is clicked.
            waitFor(() -> transfer.getProgress() == 100);
            click(transfer.getButton(DialogInterface.BUTTON_NEGATIVE));
            waitFor(() -> !transfer.isShowing());
        }
        // After the cancel, the apply, choose-another-photo and sample buttons must all be enabled
        // again.
        for (int button : new int[]{R.id.selfieTextApplyButton, R.id.selfieTextChooseAnotherPhotoButton, R.id.selfieTextSample}) {
            assertTrue(text.findViewById(button).isEnabled());
        }
    }

    @Test
    public void aServerErrorIsShownAndTheSelfieCanBeSentAgain() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        SelfieTextAddActivity text = shoot(openPhotoSubtopic("token-ala"));
        ((EditText) text.findViewById(R.id.selfieTextInput)).setText("HEJ");
        synchronized (server) {
            // The first topic is removed from the server data, under its monitor, so the next
            // upload gets an error.
            server.data().getAsJsonArray("topics").remove(0);
        }
        click(text.findViewById(R.id.selfieTextApplyButton));
        waitForDialog(text.getString(R.string.popup_selfie_upload_error_message));
        // The apply button stays enabled, so the selfie can be sent again.
        assertTrue(text.findViewById(R.id.selfieTextApplyButton).isEnabled());
    }
}
