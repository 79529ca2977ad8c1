/*
 * Loads a drawable resource through ResourcesCompat with a null theme, giving callers one lookup
 * call for every supported API level.
 */
package net.velravan.fun_app.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;

public class LegacyUtils {
    public static Drawable getDrawable(Context context, @DrawableRes int drawableResId) {
        return ResourcesCompat.getDrawable(context.getResources(), drawableResId, null);
    }
}
