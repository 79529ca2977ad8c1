/*
 * Keeps a foreground notification showing the latest bot post. Each start command cancels any
 * pending refresh and runs one at once. A refresh asks the API for notification posts; on a
 * non-empty answer it calls startForeground with the first post's author name and message, then
 * reposts itself every 60 seconds. Reusing one notification ID makes each update replace the shown
 * notification rather than add another.
 */
package net.velravan.fun_app.background.funbot;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.util.List;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.R;
import net.velravan.fun_app.api.ApiCallback;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.model.Post;
import net.velravan.fun_app.ui.activity.main.MainActivity;

public class FunBotService extends Service {

    private static final int FOREGROUND_NOTIFICATION_ID = 1000101;

    IApiClient client;

    private Handler handler = new Handler();
    private Runnable refreshNotification = new Runnable() {
        @Override
        public void run() {
            // call client
            client.getNotificationText(new ApiCallback<List<Post>>() {
                @Override
                public void onSuccess(List<Post> response) {
                    // An empty list or a failure leaves the current notification as it is, and
                    // until the first success the service is not in the foreground.
                    if (!response.isEmpty()) {
                        Post model = response.get(0);
                        startForeground(FOREGROUND_NOTIFICATION_ID,
                                createNotification(model.getAuthorProfile().getName(),
                                        model.getMessage()));
                    }
                }

                @Override
                public void onFailure(ApiErrorType errorType, int statusCode, Object errorResponse) {

                }
            });
            // The next refresh is posted 60,000 ms after the request is sent, not after its
            // answer, and whether or not the request succeeds.
            handler.postDelayed(refreshNotification, 60000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        client = Dependencies.instanceOfApiClient();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from running several refresh chains side by
        // side.
        handler.removeCallbacks(refreshNotification);
        handler.post(refreshNotification);
        // START_STICKY asks the system to recreate the service after it is killed, which starts
        // the refresh again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshNotification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification createNotification(String title, String message){
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A tap opens MainActivity in a fresh task built over its declared parent stack. Request
        // code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across refreshes.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(getLargeIcon(this))
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(resultPendingIntent)
                .build();
    }

    private int getNotificationIcon() {
        // From Lollipop on, small icons are drawn as a white mask, so the silhouette drawable is
        // used there.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.bot_silhouette : R.drawable.bot;
    }

    private Bitmap getLargeIcon(Context context) {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ?
                BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_bg_icon):
                BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
    }

}
