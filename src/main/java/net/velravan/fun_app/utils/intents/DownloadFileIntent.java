/*
 * Builder that hands a URL to the system DownloadManager. with binds the activity, from sets the
 * URL, and start enqueues the download. from must come before start, since Uri.parse throws on a
 * null string.
 */
package net.velravan.fun_app.utils.intents;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadFileIntent {

    private final Activity activity;
    private String url;

    private DownloadFileIntent(Activity activity) {
        this.activity = activity;
    }

    public static DownloadFileIntent with(Activity activity) {
        return new DownloadFileIntent(activity);
    }

    public DownloadFileIntent from(String url) {
        this.url = url;
        return this;
    }

    public void start() {
        Uri uri = Uri.parse(url);
        // The file lands in the app's external Pictures folder, named after the URL's last path
        // segment, so a URL ending in /photos/cat.jpg is saved as cat.jpg. The notification stays
        // after completion.
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
        // Lets the media scanner index the finished file.
        request.allowScanningByMediaScanner();
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
