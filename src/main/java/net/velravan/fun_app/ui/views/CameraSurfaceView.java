/*
 * Shows a camera preview on a surface and resizes the view so the preview keeps the camera's
 * aspect ratio. A camera is handed in through updateCamera, which reruns the surface-change path;
 * both surface callbacks then size the view from the display orientation and start the preview.
 * The camera lives in a static field, so every instance shares it, and it is stopped and released
 * when the surface is destroyed or clearCamera is called.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.IOException;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static Camera camera;

    public CameraSurfaceView(Context context) {
        super(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //We can disable the cache during drawing
        setDrawingCacheEnabled(false);
        holder.addCallback(this);
        configureCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        //same handling as in surfaceCreated
        setDrawingCacheEnabled(false);
        holder.addCallback(this);
        configureCamera();
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the shared field stops configureCamera and clearCamera from using a camera
            // that has already been released.
            camera = null;
        }
    }

    private void configureCamera() {
        try {
            if (camera != null) {
                // Preview height over width, e.g. a 1280x720 preview gives 0.5625.
                float aspectRatio = computeCameraAspectRatio(camera);
                //we have to recalculate the size of surface so picture will be in correct dimensions.
                ViewGroup.LayoutParams params = getLayoutParams();
                WindowManager wm = (WindowManager) getContext().getSystemService(
                        Context.WINDOW_SERVICE);
                Point p = new Point();
                Display d = wm.getDefaultDisplay();
                d.getSize(p);

                // In landscape the height is the root width times the ratio, e.g. 1080 x 0.5625 =
                // 607. Portrait uses the inverse, so a 1080 width gives 1920.
                if (p.x > p.y) {
                    params.width = getRootView().getMeasuredWidth();
                    params.height = (int) (params.width * aspectRatio);
                } else {
                    params.width = getRootView().getMeasuredWidth();
                    params.height = (int) (params.width * (1 / aspectRatio));
                }
                setLayoutParams(params);
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void updateCamera(Camera camera) {
        CameraSurfaceView.camera = camera;
        // surfaceChanged ignores these dimensions and only reruns configureCamera with the new
        // camera.
        surfaceChanged(getHolder(), 0, getWidth(), getHeight());
    }

    private static float computeCameraAspectRatio(Camera camera) {
        Camera.Parameters cameraParams = camera.getParameters();
        Camera.Size defaultCameraSize = cameraParams.getPreviewSize();

        //use height/width since picture is rotated
        return ((float) defaultCameraSize.height) / defaultCameraSize.width;
    }

    public void clearCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
