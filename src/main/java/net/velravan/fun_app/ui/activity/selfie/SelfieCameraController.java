/*
 * Drives the device camera for the selfie screen: it opens the chosen camera, sets orientation,
 * autofocus and flash, and takes and corrects photos. onResume calls setCamera, which opens the
 * camera on a background thread. Back on the main thread it configures the camera, hands it to the
 * surface view and tells the activity it is ready. takePicture goes through the capturedIt
 * callback, which decodes, mirrors, crops and rotates the image before passing it to the activity.
 * The camera and flash state are static, so every controller instance shares them.
 */
package net.velravan.fun_app.ui.activity.selfie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.views.CameraSurfaceView;
import net.velravan.fun_app.utils.BitmapUtils;
import net.velravan.fun_app.utils.DeviceInfo;

public class SelfieCameraController {

    // the id of the current camera in use
    private int activeCameraNumber = 0;
    /**
     * Static, so the open camera is shared by every controller instance and kept past the life of
     * any one activity.
     */
    private static Camera activeCamera;
    private static SelfieFlash flash = new SelfieFlash();

    private SelfieCameraActivity activity;
    private CameraSurfaceView surfaceView;

    public SelfieCameraController(SelfieCameraActivity activity, CameraSurfaceView surfaceView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
    }

    public void changeCamera() {
        // The shutter is disabled while the next camera opens. With 2 cameras, index 1 becomes 2,
        // which equals the count, so it wraps to 0.
        activity.cameraNotReady();
        activeCameraNumber++;
        if (activeCameraNumber == Camera.getNumberOfCameras()) {
            activeCameraNumber = 0;
        }
        setCamera();
    }

    public void setCamera() {
        // Any previous camera is detached from the surface view and its reference dropped before a
        // new one is opened.
        if (activeCamera != null) {
            surfaceView.clearCamera();
            activeCamera = null;
        }

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // Opening runs off the main thread. On failure false is returned,
                    // onPostExecute skips setup, and the shutter stays disabled.
                    activeCamera = Camera.open(activeCameraNumber);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean isOk) {
                super.onPostExecute(isOk);
                // The reference is checked again because onPause may null it while the open is
                // still in progress.
                if (isOk && activeCamera != null) {
                    setAutofocus();
                    setCameraDisplayOrientation();

                    // prepare flash
                    Camera.Parameters myParams = activeCamera.getParameters();
                    // Each newly opened camera gets a fresh flash state built from its own
                    // supported modes.
                    flash = new SelfieFlash(myParams.getSupportedFlashModes());

                    // set new camera to preview controller
                    surfaceView.updateCamera(activeCamera);

                    // set flash
                    if (flash.isSupported()) {
                        activity.enableFlashButton();
                        setFlashIcon(flash.get());
                    } else {
                        activity.disableFlashButton();
                    }

                    activity.cameraReady();
                }
            }

            ;
        }.execute();
    }


    /**
     * Sets the camera display orientation according to the screen rotation
     * and whether the front or back camera is used.
     */
    public void setCameraDisplayOrientation() {
        Camera.CameraInfo info = getCurrentCameraInfo();
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int angle = getRotationValue(rotation);
        int result;
        // Example: a back camera mounted at 90 with the display at ROTATION_90 gives (90 - 90 +
        // 360) % 360 = 0. A phone front camera at 270 with ROTATION_0 gives (270 + 0 + 180) % 360
        // = 90, while a tablet gets 270. Adding 360 keeps the back-camera value from going
        // negative before the modulo.
        if (isCameraFacingFront()) {
            if (DeviceInfo.isTablet()) {
                result = (info.orientation + angle) % 360;
            } else {
                result = (info.orientation + angle + 180) % 360;
            }
        } else {
            result = (info.orientation - angle + 360) % 360;
        }
        activeCamera.setDisplayOrientation(result);
    }

    private boolean isCameraFacingFront() {
        Camera.CameraInfo info = getCurrentCameraInfo();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return true;
        }
        return false;
    }

    private Camera.CameraInfo getCurrentCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(activeCameraNumber, info);
        return info;
    }


    private Bitmap applyTransformations(Bitmap bitmap) {
        // start from square base
        // apply mirrored if front camera is used
        // then apply rotation (front and back cameras same rule)
        Bitmap map = BitmapUtils.cropToSquare(isCameraFacingFront() ? BitmapUtils.frontCameraTransform(bitmap, DeviceInfo.isTablet()) : BitmapUtils.backCameraTransform(bitmap));
        return applyRotation(map);
    }

    private Bitmap applyRotation(Bitmap bitmap) {
        // undo the current display rotation
        WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = mWindowManager.getDefaultDisplay();
        int angle = getRotationValue(mDisplay.getRotation());

        // Rotating by the negative display angle undoes the screen rotation; at ROTATION_270 the
        // bitmap is rotated by -270.
        return BitmapUtils.rotate(bitmap, -angle);
    }

    private int getRotationValue(int rotationId) {
        int rotation;
        switch (rotationId) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                // Any value other than the four Surface rotation constants throws.
                throw new IllegalArgumentException(rotationId + " is not a valid rotation id!");
        }
        return rotation;
    }

    public void takePicture() {
        // The loader stays up until setTakenPhoto or a failed decode closes it. It is closed here
        // at once if there is no camera or if takePicture throws.
        activity.showLoadingScreen();
        try {
            if (activeCamera != null)
                activeCamera.takePicture(null, null, capturedIt);
            else
                activity.hideLoadingScreen();
        } catch (RuntimeException | Error error) {
            activity.hideLoadingScreen();
            Toast.makeText(activity, activity.getString(R.string.error_cant_take_photo), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the captured image data from activeCamera.takePicture
     */
    private Camera.PictureCallback capturedIt = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The JPEG bytes are decoded; null means the data could not be read, so the loader is
            // hidden and an error toast shown.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

            if (bitmap == null) {
                // hide loading
                activity.hideLoadingScreen();
                Toast.makeText(activity, activity.getString(R.string.error_cant_take_photo), Toast.LENGTH_SHORT).show();
            } else {
                // apply corrections to a taken picture
                bitmap = applyTransformations(bitmap);
                // send picture upper
                activity.setTakenPhoto(bitmap);
            }
        }
    };

    public void onPause() {
        if (activeCamera != null) {
            surfaceView.clearCamera();
            activeCamera = null;
        }
    }

    public void onResume() {
        // The switch button is hidden when there is only one camera. A camera is opened again on
        // every resume.
        if (Camera.getNumberOfCameras() == 1) {
            activity.disableCameraChangeButton();
        }
        setCamera();
    }

    /**
     * Flash
     */
    public void onFlashChange() {
        // The flash moves to its next mode, the icon is updated, and then the mode is applied to
        // the active camera.
        setFlashIcon(flash.next());
        flash.setFlash(activeCamera);
    }

    private void setFlashIcon(String flashType) {
        // Mode strings other than ON, OFF and AUTO leave the icon as it is.
        if (SelfieFlash.ON.equals(flashType)) {
            activity.setFlashOn();
        } else if (SelfieFlash.OFF.equals(flashType)) {
            activity.setFlashOff();
        } else if (SelfieFlash.AUTO.equals(flashType)) {
            activity.setFlashAuto();
        }
    }

    private void setAutofocus() {
        Camera.Parameters parameters = activeCamera.getParameters();
        // Continuous picture focus is set only when supported, but the parameters are written back
        // either way.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        activeCamera.setParameters(parameters);
    }
}
