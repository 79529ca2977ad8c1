/*
 * Reads the orientation column the media provider stores for an image URI and rotates the bitmap
 * by that many degrees. The bitmap comes back unchanged when the value is 0 or cannot be read.
 */
package net.velravan.fun_app.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class CameraUtils {

    public static Bitmap rotateByExifOrientation(Uri imageUri, Bitmap bitmap, Context context) {
        int orientation = 0;
        Cursor cursor = context.getContentResolver().query(imageUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        // A null cursor is treated like orientation 0.
        if (cursor != null) {
            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
            // A missing column or an empty cursor leaves orientation at 0.
            if (column >= 0 && cursor.moveToFirst()) {
                orientation = cursor.getInt(column);
            }
            cursor.close();
        }
        return orientation == 0 ? bitmap : BitmapUtils.rotate(bitmap, orientation);
    }
}
