/*
 * Runs the camera capture screen: a square preview area, a shutter, a flash toggle, a camera
 * switch and a link to the crop screen. Devices without camera support go straight to crop. All
 * camera work is handed to SelfieCameraController, which calls back into the public methods here
 * to enable the shutter, change the flash icon, show or hide loading, and deliver the finished
 * photo. The controller is paused and resumed with the activity, and the frame is sized once the
 * window first gains focus.
 */
package net.velravan.fun_app.ui.activity.selfie;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import net.velravan.fun_app.R;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.views.CameraSurfaceView;
import net.velravan.fun_app.utils.DeviceInfo;

public class SelfieCameraActivity extends SelfieBaseActivity {
    // View
    private CameraSurfaceView previewView;
    private ImageButton takePhotoButton;
    private FrameLayout changeCameraButton;
    private ImageView flashChangeButton;
    private View galleryNavButton;
    private View arrows;
    private TextView galleryNavButtonText;
    // Photo frame
    private Space photoFrame;
    private View topMenu, bottomMenu;
    // controller
    private SelfieCameraController controller;
    /**
     * True until the first window focus, so the frame is resized only once.
     */
    private boolean changeFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without camera support the layout is never inflated, and goToCrop finishes this screen
        // right away.
        if (!DeviceInfo.isCameraSupported()) {
            goToCrop();
        } else {
            setViews();
            setContent();
            setListeners();
        }
    }


    private void setViews() {
        setContentView(R.layout.activity_selfie_camera);
        previewView = (CameraSurfaceView) findViewById(R.id.selfieCameraPreview);
        takePhotoButton = (ImageButton) findViewById(R.id.selfieTakePhotoButton);
        changeCameraButton = (FrameLayout) findViewById(R.id.selfieCameraChange);
        arrows = findViewById(R.id.selfieCameraChangeArrows);
        flashChangeButton = (ImageView) findViewById(R.id.selfieFlashChangeButton);
        galleryNavButton = findViewById(R.id.selfieGalleryButton);
        galleryNavButtonText = (TextView) findViewById(R.id.selfieGalleryButtonText);
        photoFrame = (Space) findViewById(R.id.selfiePhotoFrame);
        topMenu = findViewById(R.id.selfieCameraTopMenu);
        bottomMenu = findViewById(R.id.selfieCameraBottomMenu);
    }

    private void setContent() {
        // The shutter stays disabled until the controller reports a camera is open through
        // cameraReady.
        takePhotoButton.setEnabled(false);
        controller = new SelfieCameraController(this, previewView);
    }

    private void setListeners() {
        flashChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.onFlashChange();
            }
        });
        galleryNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery button leads to the crop screen, which finishes this one.
                goToCrop();
            }
        });
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.takePicture();
            }
        });
        changeCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller switches cameras only after the half-flip of the arrows ends, so
                // the icon turns before the new camera is opened.
                halfFlipAnimation(arrows, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        controller.changeCamera();
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The controller drops its camera on pause and opens one again on resume through
        // setCamera.
        controller.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    public void setTakenPhoto(Bitmap photo) {
        // The photo is written to the shared internal file before the loader is dismissed and the
        // screen moves on to text-add, which also finishes this activity.
        savePhoto(photo);
        loader.dismiss();
        goToTextAdd();
    }

    public void setFlashOn() {
        // Flash icon setters are picked by the controller to match the current flash mode.
        flashChangeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_on));
    }

    public void setFlashOff() {
        flashChangeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_off));
    }

    public void setFlashAuto() {
        flashChangeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_auto));
    }

    public void disableFlashButton() {
        flashChangeButton.setEnabled(false);
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the layout does not
        // shift.
        flashChangeButton.setVisibility(View.INVISIBLE);
    }

    public void enableFlashButton() {
        flashChangeButton.setEnabled(true);
        flashChangeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By the time the window first gains focus the views have measured sizes, which
        // adjustCameraFrame needs. Later focus changes leave the frame alone.
        if (changeFlag == true) {
            adjustCameraFrame();
            changeFlag = false;
        }
    }


    private void adjustCameraFrame() {
        Display display = getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        View root = getWindow().getDecorView().findViewById(android.R.id.content);

        int availableWidth;
        int availableHeight;
        // In portrait the menus stack vertically, so their heights come off the available height;
        // in landscape their widths come off the available width.
        if (displaySize.x < displaySize.y) {
            availableWidth = root.getMeasuredWidth();
            // camera frame size in refer to menu "height"
            availableHeight = root.getMeasuredHeight() - topMenu.getHeight() - bottomMenu.getHeight();
        } else {
            // camera frame size in refer to menu "width"
            availableWidth = root.getMeasuredWidth() - topMenu.getWidth() - bottomMenu.getWidth();
            availableHeight = root.getMeasuredHeight();
        }

        // prepare a square frame for camera
        if (availableWidth <= availableHeight) {
            availableHeight = availableWidth;
        }

        ViewGroup.LayoutParams p = photoFrame.getLayoutParams();
        p.height = availableHeight;
        p.width = availableHeight;
        photoFrame.setLayoutParams(p);
        root.invalidate();
    }

    public void disableCameraChangeButton() {
        // The controller hides the switch when the device reports only one camera.
        changeCameraButton.setVisibility(View.INVISIBLE);
    }

    public void hideLoadingScreen() {
        loader.dismiss();
    }

    public void showLoadingScreen() {
        // Shown by the controller just before a capture; hidden again through hideLoadingScreen or
        // setTakenPhoto.
        loader.createLoading().showLoadingScreen(getString(R.string.loading_photo_converting));
    }

    public void cameraReady() {
        takePhotoButton.setEnabled(true);
    }

    public void cameraNotReady() {
        takePhotoButton.setEnabled(false);
    }

    @Override
    public void insertTrackingHere(final DefaultAppTracker tracker) {
        tracker.onNewScreen(getString(R.string.selfie_camera_title));
    }
}
