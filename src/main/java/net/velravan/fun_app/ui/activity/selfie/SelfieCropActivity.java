/*
 * Lets the user pick a photo, checks that it is large enough, shows it in a draggable view and
 * saves the visible region before moving on to adding text. The photo comes from the launching
 * intent's data URI or, when that is absent, from the gallery picker. Each URI goes through
 * applyBitmap, which sends the user back to the gallery when an image cannot be decoded or is too
 * small. Cancelling the picker or pressing back leads to the camera when the device has one, and
 * to the main screen otherwise.
 */
package net.velravan.fun_app.ui.activity.selfie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import net.velravan.fun_app.R;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.views.DraggableImageView;
import net.velravan.fun_app.utils.CameraUtils;
import net.velravan.fun_app.utils.DeviceInfo;

public class SelfieCropActivity extends SelfieBaseActivity {

    private DraggableImageView photoContainer;
    private ImageButton repickPhoto;
    private Button cropButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setViews();
        setListeners();

        // With no URI in the launching intent there is nothing to show, so the picker opens
        // straight away.
        if (getIntent().getData() == null) {
            goToGallery();
        } else {
            setContent();
        }
    }

    private void setViews() {
        setContentView(R.layout.activity_selfie_crop);
        photoContainer = (DraggableImageView) findViewById(R.id.selfiePhotoToCrop);
        repickPhoto = (ImageButton) findViewById(R.id.selfieCropChooseAnotherPhotoButton);
        cropButton = (Button) findViewById(R.id.selfieCropButton);
    }

    private void setContent() {
        Uri selectedImage = getIntent().getData();
        applyBitmap(selectedImage);
    }

    private void setListeners() {
        repickPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are removed when the flip starts so repeated taps cannot queue more
                // animations or a crop mid-flip. They are restored before the gallery opens so the
                // screen works again when the user comes back.
                fullFlipAnimation(v, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        unsetListeners();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setListeners();
                        goToGallery();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
            }
        });

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a bitmap is loaded are ignored. Once a tap is accepted, both buttons
                // are detached so a second tap cannot save the photo twice or start another
                // screen.
                if (photoContainer.isBitmapReady()) {
                    unsetListeners();
                    cropButton.setOnClickListener(null);
                    Bitmap bmp = photoContainer.getVisibleBitmap();
                    savePhoto(bmp);
                    goToTextAdd();
                }
            }
        });
    }

    private void unsetListeners() {
        repickPhoto.setOnClickListener(null);
        cropButton.setOnClickListener(null);
    }

    private void applyBitmap(Uri selectedImage) {
        try {
            InputStream imageStream = getContentResolver().openInputStream(selectedImage);
            Bitmap photo = BitmapFactory.decodeStream(imageStream);
            imageStream.close();

            // A null result means the stream could not be decoded. Each side must reach
            // SELFIE_UPLOAD_SIZE on its own, so an image one pixel too narrow is rejected however
            // tall it is.
            if (photo == null || photo.getHeight() < SELFIE_UPLOAD_SIZE || photo.getWidth() < SELFIE_UPLOAD_SIZE) {
                Toast.makeText(getApplicationContext(), getString(R.string.error_image_too_small), Toast.LENGTH_SHORT).show();
                goToGallery();
            } else {
                // Rotation comes after decoding because decodeStream does not apply the EXIF
                // orientation tag. An IOException from opening or closing the stream is only
                // printed and leaves the current image in place.
                photo = CameraUtils.rotateByExifOrientation(selectedImage, photo, this);
                photoContainer.setBitmap(photo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch(requestCode) {
            // result of the gallery picker
            case SELECT_PHOTO:
                // Result codes other than OK and cancelled fall through without any action.
                if(resultCode == RESULT_OK){
                    applyBitmap(imageReturnedIntent.getData());
                } else if (resultCode == RESULT_CANCELED) {
                    if (DeviceInfo.isCameraSupported()) {
                        goToCamera();
                    } else {
                        goToMainScreen();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (DeviceInfo.isCameraSupported()) {
            goToCamera();
        } else {
            goToMainScreen();
        }
    }

    @Override
    public void insertTrackingHere(DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.selfie_crop_title));
    }
}
