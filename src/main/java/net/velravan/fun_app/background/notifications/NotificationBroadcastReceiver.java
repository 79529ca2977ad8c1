/*
 * Shows an in-app dialog for a NotificationModel broadcast as a parcelable extra under "message".
 * Achievement and info models go through AchievementDialogCreator; any other model produces no
 * dialog. Any failure, including a missing extra, is printed and swallowed.
 */
package net.velravan.fun_app.background.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.velravan.fun_app.model.notification.NotificationModel;
import net.velravan.fun_app.ui.dialog.FunAppDialog;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Same key the messaging service uses for its broadcast extra.
     */
    private static final String MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotificationModel m = intent.getExtras().getParcelable(MESSAGE);
            FunAppDialog dialog = null;
            // Achievement takes precedence over info when both are set.
            if (m.getAchievement() != null) {
                dialog = new AchievementDialogCreator(context)
                        .setAchievement(m.getAchievement())
                        .createDialog();
            } else if (m.getInfo() != null) {
                dialog = new AchievementDialogCreator(context)
                        .setInfo(m.getInfo())
                        .createDialog();
            }
            if (dialog != null) {
                dialog.create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
