/*
 * Bitmap helpers for photos: centre-cropping to a square, mirroring and rotating camera frames,
 * scaling to a fixed 180-pixel upload size and writing a JPEG to the cache directory. There is
 * also a Glide transformation that cuts an image into a circle with an optional white ring.
 * cropPhotoToMinSize chains cropToSquare with scaling, and the camera transforms go through
 * Matrix-based createBitmap calls.
 */
package net.velravan.fun_app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final int UPLOAD_SIZE = 180;

    public static Bitmap cropToSquare(Bitmap bitmap) {
        // Keeps the centred square with side min(width, height). For 400x300, the offset is (50,
        // 0) and the side is 300.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    public static Bitmap frontCameraTransform(Bitmap bitmap, boolean isTablet) {
        Matrix matrix = new Matrix();
        // postRotate is applied after the scale, so the frame is mirrored first and then turned
        // 270 degrees on tablets or 90 otherwise.
        matrix.setScale(-1, 1);
        matrix.postRotate(isTablet ? 270 : 90);
        // With a quarter-turn matrix, the result's width and height are swapped relative to the
        // input.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap backCameraTransform(Bitmap bitmap) {
        return rotate(bitmap, 90);
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap cropPhotoToMinSize(Bitmap bitmap) {
        // The result is always 180x180. A 1200x1600 photo is cut to its centre 1200x1200 square,
        // then scaled down with filtering.
        return Bitmap.createScaledBitmap(cropToSquare(bitmap), UPLOAD_SIZE, UPLOAD_SIZE, true);
    }

    public static File bitmapToFile(Context context, Bitmap bitmap) {
        // Each call uses the same file name, so it overwrites the previous selfie in the cache
        // directory.
        File file = new File(context.getCacheDir(), "selfie.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
        } catch (IOException e) {
            // IO failures surface as an unchecked IllegalStateException that wraps the cause, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
        return file;
    }

    public static BitmapTransformation getRoundedTransformation(Context context, final boolean withBorder) {
        // Ring width of 3dp in pixels, or 0 when no border is drawn.
        final float border = withBorder ? 3 * context.getResources().getDisplayMetrics().density : 0;
        return new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                // The output is a square of the shorter side; outWidth and outHeight are not read,
                // so Glide's target size does not change the result.
                int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
                // A pooled bitmap may still hold old pixels, so it is erased to transparent below
                // before drawing.
                Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                }
                result.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(result);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                // Centres the source in the square. For 400x300, size is 300 and the shift is
                // (-50, 0), so the circle shows the middle.
                matrix.setTranslate((size - toTransform.getWidth()) / 2f, (size - toTransform.getHeight()) / 2f);
                shader.setLocalMatrix(matrix);
                paint.setShader(shader);
                float r = size / 2f;
                canvas.drawCircle(r, r, r, paint);
                if (withBorder) {
                    Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(border);
                    stroke.setColor(Color.WHITE);
                    // A stroke straddles its path, so shrinking the radius by half the stroke
                    // keeps the ring inside the bitmap.
                    canvas.drawCircle(r, r, r - border / 2, stroke);
                }
                return result;
            }

            @Override
            public String getId() {
                // The id differs by border flag, so Glide's cache keeps bordered and plain results
                // apart.
                return "net.velravan.fun_app.rounded" + withBorder;
            }
        };
    }
}
