/*
 * Opens the Facebook share dialog for four kinds of content, and each call first counts one share
 * with the app tracker. shareLink shares a plain link, with defaults for a missing title or URL.
 * The other three build the same Open Graph shape: a photo, an object with a type, title, image,
 * air time and channel, and a send action holding that object. The action stores the object under
 * the same key that the content names as its preview property. The three differ in object type,
 * title string and image source.
 */
package net.velravan.fun_app.utils.facebook;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareDialog;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.R;
import net.velravan.fun_app.tracking.DefaultAppTracker;

import org.joda.time.DateTime;

public class FacebookShare {
    public static void shareLink(Activity activity, String title, String shareLink, String imageUrl) {
        trackThis();
        // A null or empty title or link falls back to a fixed default; a null image URL is passed
        // as null instead of being parsed.
        title = (title == null || title.equals("")) ? "TVBRAND" : title;
        shareLink = (shareLink == null || shareLink.equals("")) ? "https://www.tvbrand.example" : shareLink;
        final ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentUrl(Uri.parse(shareLink))
                .setImageUrl(imageUrl == null ? null : Uri.parse(imageUrl))
                .build();

        ShareDialog.show(activity, linkContent);
    }

    public static void shareSelfie(Activity activity, DateTime dateTime, String channel, String pictureUrl) {
        trackThis();
        SharePhoto sharePhoto;
        // Without a picture URL, the bundled selfie drawable is decoded and attached as a bitmap;
        // otherwise the photo points at the remote URL.
        if (pictureUrl == null || pictureUrl.isEmpty()) {
            Bitmap image = fromResToBitmap(activity, R.drawable.achievement_selfie);
            sharePhoto = new SharePhoto.Builder()
                    .setBitmap(image)
                    .setUserGenerated(false)
                    .build();
        } else {
            sharePhoto = new SharePhoto.Builder()
                    .setImageUrl(Uri.parse(pictureUrl))
                    .setUserGenerated(false)
                    .build();
        }

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("og:type", "funapptv:selfie")
                .putString("og:title", activity.getString(R.string.share_selfie_title))
                .putPhoto("og:image", sharePhoto)
                .putString("funapptv:air_time", dateTime.toString("HH:mm"))
                .putString("funapptv:channel", channel)
                .build();

        // The object key here matches the preview property name below, which tells the dialog
        // which action property to preview.
        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("funapptv:send")
                .putObject("funapptv:selfie", object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("funapptv:selfie")
                .setAction(action)
                .build();
        ShareDialog.show(activity, content);
    }

    public static void shareDedication(Activity activity, DateTime dateTime, String channel) {
        trackThis();
        // Always uses the bundled dedication image; there is no remote picture option here.
        Bitmap image = fromResToBitmap(activity, R.drawable.share_dedication);
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(image)
                .setUserGenerated(false)
                .build();

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("og:type", "funapptv:dedication")
                .putString("og:title", activity.getString(R.string.share_dedication_title))
                .putPhoto("og:image", sharePhoto)
                .putString("funapptv:air_time", dateTime.toString("HH:mm"))
                .putString("funapptv:channel", channel)
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("funapptv:send")
                .putObject("funapptv:dedication", object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("funapptv:dedication")
                .setAction(action)
                .build();
        ShareDialog.show(activity, content);
    }

    public static void shareVideo(Activity activity, DateTime dateTime, String channel) {
        trackThis();
        // Uses the bundled video image, and video_comment serves as the object type, the action
        // key and the preview property name.
        Bitmap image = fromResToBitmap(activity, R.drawable.share_video);
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(image)
                .setUserGenerated(false)
                .build();

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("og:type", "funapptv:video_comment")
                .putString("og:title", activity.getString(R.string.share_video_title))
                .putPhoto("og:image", sharePhoto)
                .putString("funapptv:air_time", dateTime.toString("HH:mm"))
                .putString("funapptv:channel", channel)
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("funapptv:send")
                .putObject("funapptv:video_comment", object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("funapptv:video_comment")
                .setAction(action)
                .build();
        ShareDialog.show(activity, content);
    }

    private static Bitmap fromResToBitmap(Activity activity, @DrawableRes int drawableResId) {
        return BitmapFactory.decodeResource(
                activity.getResources(), drawableResId);
    }

    private static void trackThis() {
        // The tracker is fetched from Dependencies on each share. Tracking runs before any content
        // is built, so a share is counted even if the dialog is later dismissed.
        DefaultAppTracker tracker = Dependencies.instanceOfTracker();
        tracker.onItemShared();
    }
}
