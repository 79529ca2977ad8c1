/*
 * Gives the selfie screens shared navigation, photo storage and rotation animations. Each
 * navigation helper except the gallery picker starts the next screen and then finishes the current
 * one, so the finished screen leaves the back stack. The photo passes between screens through one
 * private internal file: savePhoto writes it as JPEG and loadPhoto decodes it back. The half and
 * full flip helpers rotate a view about its centre for 400 ms.
 */
package net.velravan.fun_app.ui.activity.selfie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.base.BaseActivity;

public abstract class SelfieBaseActivity extends BaseActivity {

    /**
     * REQUEST_FROM_CAMERA and REQUEST_FROM_CROP are sent as values of the SOURCE extra;
     * SELECT_PHOTO is the request code for the gallery pick.
     */
    public static final int REQUEST_FROM_CAMERA = 202;
    protected static final int REQUEST_FROM_CROP = 201;
    protected static final int SELECT_PHOTO = 207;
    protected static final int SELFIE_UPLOAD_SIZE = 180;
    protected static final int SELFIE_FONT_SIZE = 24;
    /**
     * Name of the internal file that both savePhoto and loadPhoto use.
     */
    protected static final String SELFIE_PATH = "photo";
    protected static final String SOURCE = "source";

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void goToCamera() {
        Intent i = new Intent(this, SelfieCameraActivity.class);
        startActivity(i);
        finish();
    }

    protected void goToTextAdd() {
        Intent i = new Intent(this, SelfieTextAddActivity.class);
        // The source extra is set only when the caller is the camera or crop screen; any other
        // subclass starts text-add with no source extra.
        if (this instanceof SelfieCameraActivity) {
            i.putExtra(SOURCE, REQUEST_FROM_CAMERA);
        } else if (this instanceof SelfieCropActivity) {
            i.putExtra(SOURCE, REQUEST_FROM_CROP);
        }
        startActivity(i);
        finish();
    }

    protected void goToMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        // REORDER_TO_FRONT brings an existing main screen in the task forward instead of creating
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    protected void goToCrop() {
        Intent i = new Intent(this, SelfieCropActivity.class);
        startActivity(i);
        finish();
    }

    protected void goToGallery() {
        // The screen is not finished here, because the picked image comes back to this same
        // activity's result callback under SELECT_PHOTO.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, SELECT_PHOTO);
    }

    protected void savePhoto(Bitmap bitmap) {

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality 100 JPEG; the whole encoded image is held in memory before it is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // MODE_PRIVATE replaces any earlier photo in the same file.
            FileOutputStream fo = openFileOutput(SELFIE_PATH, Context.MODE_PRIVATE); //context has method open..
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // The stream is closed even when the write throws. Any failure is only printed, so
                // callers cannot tell whether the save worked.
                fo.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load photo from internal storage
     */
    public Bitmap loadPhoto() {
        Bitmap bitmap = null;
        try {
            FileInputStream fi = openFileInput(SELFIE_PATH);
            Bitmap myimg = BitmapFactory.decodeStream(fi);
            fi.close();
            // A failed decode gives null. Otherwise the result is a mutable ARGB_8888 copy. A
            // missing file ends in the caught IOException and also returns null.
            bitmap = myimg == null ? null : myimg.copy(Bitmap.Config.ARGB_8888, true);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    protected void halfFlipAnimation(View v, Animation.AnimationListener animationListener) {
        // A half turn, 0 to 180 degrees about the view's centre; the overshoot interpolator swings
        // a little past the end before settling.
        RotateAnimation anim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        anim.setInterpolator(new OvershootInterpolator());

        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }

        v.startAnimation(anim);
    }

    protected void fullFlipAnimation(View v, Animation.AnimationListener animationListener) {
        // A full 360-degree turn, so the view ends upright again; it eases in and out instead of
        // overshooting.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(400);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());

        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }

        v.startAnimation(anim);
    }

}
