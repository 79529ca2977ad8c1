/*
 * Opens a URL in whatever activity handles ACTION_VIEW for it.
 */
package net.velravan.fun_app.utils.intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebIntent {

    public static void openLink(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
