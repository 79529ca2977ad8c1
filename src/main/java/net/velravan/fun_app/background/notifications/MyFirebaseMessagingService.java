/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * first loads the notification manager, preferences and Gson, then picks a path. A data payload
 * with a "body" key is parsed as JSON into a NotificationModel, broadcast to the app, and rendered
 * by the builder for whichever of observed, achievement, info or plain text is set. Otherwise the
 * Firebase notification payload is used with its title, body and optional deeplink_url. Every path
 * ends in createNotification, which wraps the text in a MainActivity intent carrying the deeplink;
 * builders return null when the matching preference is off, and nothing is posted then.
 */
package net.velravan.fun_app.background.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.R;
import net.velravan.fun_app.background.content.TimeManager;
import net.velravan.fun_app.model.AchievementType;
import net.velravan.fun_app.model.InfoType;
import net.velravan.fun_app.model.notification.AchievementNData;
import net.velravan.fun_app.model.notification.InfoNData;
import net.velravan.fun_app.model.notification.NotificationModel;
import net.velravan.fun_app.model.notification.ObservedNData;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.base.BaseActivity;

import org.joda.time.DateTime;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Extra key under which the parsed model is broadcast; a receiver must read the same key to
     * get it back.
     */
    private static final String MESSAGE = "message";
    private NotificationManager notificationManager;
    /**
     * prefs and gson are assigned at the start of every onMessageReceived call, before any builder
     * reads them, so the helpers must only run from within that call.
     */
    public IPreferences prefs;
    public Gson gson;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        prefs = Dependencies.instanceOfPreferences();
        gson = Dependencies.instanceOfGson();

        Notification notification = null;
        // A data payload with "body" wins even when the message also carries a notification
        // payload.
        if ((remoteMessage.getData() != null) && (remoteMessage.getData().containsKey("body"))) {
            notification = createCustomNotification(remoteMessage.getData().get("body"));
        } else if (remoteMessage.getNotification() != null) {
            notification = createFirebaseNotification(remoteMessage.getNotification(), remoteMessage.getData());
        } else {
            Log.w("FirebaseService", "Received unsupported notification");
        }

        if (notification != null) {
            // Fixed id 0, so each new notification replaces the one shown before rather than
            // stacking beside it.
            notificationManager.notify(0, notification);
        }
    }

    /**
     * The title falls back to the app name when missing or empty, the body is used as sent, and
     * deeplink_url from the data map becomes the tap target.
     */
    private Notification createFirebaseNotification(RemoteMessage.Notification n, Map<String, String> data) {
        String title = n.getTitle();
        String body = n.getBody();

        if ((title == null) || (title.isEmpty())) {
            title = getString(R.string.app_name);
        }
        Uri deeplink = null;
        if (data != null) {
            deeplink = createUri(data.get("deeplink_url"));
        }
        return createNotification(title, body, deeplink);
    }

    private Notification createCustomNotification(String body) {
        // Malformed JSON makes Gson throw, which leaves onMessageReceived without posting anything
        // and without broadcasting.
        NotificationModel m = gson.fromJson(body, NotificationModel.class);
        // The broadcast goes out before the preference checks and type dispatch, so listeners get
        // the model even when no notification is shown or a message builder throws.
        sendCustomNotificationBroadcast(m);
        Notification notification;
        // Checked in this order, so a model with several parts set is shown as observed first,
        // then achievement, then info; plain text is the fallback when none is set.
        if (m.getObserved() != null) {
            notification = createObservedNotification(m);
        } else if (m.getAchievement() != null) {
            notification = createAchievementNotification(m);
        } else if (m.getInfo() != null) {
            notification = createInfoNotification(m);
        } else {
            notification = createTextNotification(m);
        }
        return notification;
    }

    private void sendCustomNotificationBroadcast(NotificationModel model) {
        Intent intent = new Intent(BaseActivity.NOTIFICATION_ACTION);
        intent.putExtra(MESSAGE, model);
        sendBroadcast(intent);
    }

    /**
     * Not gated by any preference, unlike the achievement, info and text builders.
     */
    private Notification createObservedNotification(NotificationModel m) {
        String message = createNotificationMessage(m.getObserved());
        String title = createNotificationTitle(m.getObserved());
        Uri deeplinkUri = createUri(m.getDeeplinkUrl());
        return createNotification(title, message, deeplinkUri);
    }

    private Notification createAchievementNotification(NotificationModel m) {
        // QUIZ achievements follow the quiz switch; every other achievement type follows the
        // new-stuff switch.
        boolean enabled = m.getAchievement().getType() == AchievementType.QUIZ
                ? prefs.getIsQuizNotificationEnabled() : prefs.getIsNewStuffNotificationEnabled();
        if (!enabled) return null;

        String message = createNotificationMessage(m.getAchievement());
        String title = createNotificationTitle(m.getAchievement());
        Uri deeplinkUri = createUri(m.getDeeplinkUrl());
        return createNotification(title, message, deeplinkUri);
    }

    private Notification createInfoNotification(NotificationModel m) {
        if (!prefs.getIsNewStuffNotificationEnabled()) return null;

        String message = createNotificationMessage(m.getInfo());
        String title = createNotificationTitle(m.getInfo());
        Uri deeplinkUri = createUri(m.getDeeplinkUrl());
        return createNotification(title, message, deeplinkUri);
    }

    private Notification createTextNotification(NotificationModel m) {
        // Plain text messages share the new-stuff switch with info and non-quiz achievements.
        if ((!prefs.getIsNewStuffNotificationEnabled())) return null;

        String text = createNotificationMessage(m.getMessage());
        String title = createNotificationTitle(m.getMessage());
        Uri deeplinkUri = createUri(m.getDeeplinkUrl());
        return createNotification(title, text, deeplinkUri);
    }

    /**
     * Returns null for a null link, which leaves the resulting intent without data.
     */
    private Uri createUri(String deeplink) {
        Uri deeplinkUri = null;
        if (deeplink != null) {
            try {
                deeplinkUri = Uri.parse(deeplink);
            } catch (Exception ignored) {

            }
        }
        return deeplinkUri;
    }

    private Notification createNotification(String title, String message, Uri deeplink) {
        // The deeplink travels as the intent data; with no link the data stays null and
        // MainActivity opens plainly.
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.setData(deeplink);

        // TaskStackBuilder gives the opened activity a back stack when it is launched from the
        // notification.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_ONE_SHOT lets the pending intent fire only once; request code 0 is the same for
        // every notification built here.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_ONE_SHOT

                );
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification);

        // BigTextStyle lets long messages expand past one line, and auto-cancel removes the
        // notification once it is tapped.
        return new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(getLargeIcon())
                .setContentTitle(title)
                .setContentText(message)
                .setSound(soundUri)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .build();
    }

    /**
     * From Lollipop on, the system draws the small icon from its alpha channel alone, so the
     * silhouette is used there and the full launcher icon before.
     */
    private int getNotificationIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? R.drawable.ic_launcher_silhouette
                : R.drawable.ic_launcher;
    }

    /**
     * The large icon bitmap is decoded from resources again for every notification.
     */
    private Bitmap getLargeIcon() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? BitmapFactory.decodeResource(getResources(), R.drawable.notification_bg_icon)
                : BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
    }

    /**
     * The type is matched case-insensitively, so "Clip" and "CLIP" both work, and both tvblock and
     * tv_block pick the TV block text; display name then channel fill the placeholders. Any other
     * type throws IllegalArgumentException, which aborts handling of the message.
     */
    private String createNotificationMessage(ObservedNData model) {
        switch (model.getType().toLowerCase()) {
            case "clip":
                return String.format(getString(R.string.notification_observed_clip), model.getDisplayName(), model.getChannel());
            case "tvblock":
            case "tv_block":
                return String.format(getString(R.string.notification_observed_tv_block), model.getDisplayName(), model.getChannel());
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Every listed type except QUIZ puts its count into the string's placeholder; an enum value
     * not listed throws IllegalArgumentException.
     */
    private String createNotificationMessage(AchievementNData model) {
        switch (model.getType()) {
            case WANT_HAVE:
                return String.format(getString(R.string.achievement_want_have_message), model.getCount());
            case CHAT:
                return String.format(getString(R.string.achievement_tv_chat_message), model.getCount());
            case VIDEO_COMMENT:
                return String.format(getString(R.string.achievement_video_comment_message), model.getCount());
            case SHARE:
                return String.format(getString(R.string.achievement_share_message), model.getCount());
            case OBSERVED:
                return String.format(getString(R.string.achievement_observe_message), model.getCount());
            case DEDICATION:
                return String.format(getString(R.string.achievement_dedicate_message), model.getCount());
            case SELFIE:
                return String.format(getString(R.string.achievement_selfie_message), model.getCount());
            case POLL:
                return String.format(getString(R.string.achievement_poll_message), model.getCount());
            case QUIZ:
                return getString(R.string.achievement_quiz_message);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Comment, video comment, dedication and selfie texts take the channel then the formatted
     * timestamp; VIP takes only the VIP name; any other type throws.
     */
    private String createNotificationMessage(InfoNData model) {
        switch (model.getType()) {
            case NOTIFICATION_COMMENT:
                return String.format(getString(R.string.notification_comment), model.getChannel(), fDate((model.getTimestamp())));
            case NOTIFICATION_VIDEO_COMMENT:
                return String.format(getString(R.string.notification_video_comment), model.getChannel(), fDate((model.getTimestamp())));
            case NOTIFICATION_DEDICATION:
                return String.format(getString(R.string.notification_dedication), model.getChannel(), fDate((model.getTimestamp())));
            case NOTIFICATION_SELFIE:
                return String.format(getString(R.string.notification_selfie), model.getChannel(), fDate((model.getTimestamp())));
            case NOTIFICATION_VIP:
                return String.format(getString(R.string.notification_vip), model.getVipName());
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the message unchanged, with no formatting or fallback.
     */
    private String createNotificationMessage(String message) {
        return message;
    }

    private String createNotificationTitle(AchievementNData m) {
        return getString(R.string.notification_achievement_title);
    }

    private String createNotificationTitle(ObservedNData m) {
        return getString(R.string.app_name);
    }

    /**
     * VIP info gets its own title; all other info types share one title.
     */
    private String createNotificationTitle(InfoNData m) {
        return m.getType().equals(InfoType.NOTIFICATION_VIP)
                ? getString(R.string.notification_vip_title)
                : getString(R.string.notification_other_title);
    }

    private String createNotificationTitle(String m) {
        return getString(R.string.app_name);
    }

    /**
     * Formats timestamps for the info messages through TimeManager.parseToPlDate.
     */
    private String fDate(DateTime timestamp) {
        return TimeManager.parseToPlDate(timestamp);
    }
}
