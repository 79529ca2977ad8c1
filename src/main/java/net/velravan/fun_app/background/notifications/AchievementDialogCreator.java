/*
 * Builds a dialog that announces an achievement or another server notification. A caller first
 * fills the builder's title, message, image and flags through setAchievement or setInfo, then
 * calls createDialog. createDialog needs the Context to be a BaseActivity and picks the buttons
 * from those flags. Share actions go to FacebookShare by notification type, and dates in messages
 * are formatted in Polish by TimeManager.
 */
package net.velravan.fun_app.background.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import net.velravan.fun_app.R;
import net.velravan.fun_app.background.content.TimeManager;
import net.velravan.fun_app.model.notification.AchievementNData;
import net.velravan.fun_app.model.notification.InfoNData;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.base.BaseActivity;
import net.velravan.fun_app.ui.dialog.FunAppDialog;
import net.velravan.fun_app.ui.fragment.chat.ChatFragment;
import net.velravan.fun_app.utils.DeviceInfo;
import net.velravan.fun_app.utils.facebook.FacebookShare;

import org.joda.time.DateTime;

public class AchievementDialogCreator {

    /**
     * Used both for resources and, in createDialog, as the host activity.
     */
    private Context context;

    private String title;
    private String message;
    private Drawable image;
    /**
     * isShareable and navigateToChat start false and are only ever set to true, so calling several
     * setters on one instance combines their flags.
     */
    private boolean isShareable;
    private boolean navigateToChat;
    /**
     * The notification handed to shareThis by the Share button; only the shareable info types set
     * it.
     */
    private InfoNData info;

    public AchievementDialogCreator(Context context){
        this.isShareable = false;
        this.navigateToChat = false;
        this.context = context;
    }

    /**
     * Every achievement type uses the same title, fills its own format string with data.getCount()
     * and takes its own drawable. A type not listed throws IllegalArgumentException.
     */
    public AchievementDialogCreator setAchievement(AchievementNData data){
        switch (data.getType()){
            case WANT_HAVE: {
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_want_have_message), data.getCount()));
                addImage(R.drawable.achievement_want_have);
                break;
            }
            case CHAT: {
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_tv_chat_message), data.getCount()));
                addImage(R.drawable.achievement_send_to_chat);
                break;
            }
            case VIDEO_COMMENT: {
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_video_comment_message), data.getCount()));
                addImage(R.drawable.achievement_video);
                break;
            }
            case SHARE: {
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_share_message), data.getCount()));
                addImage(R.drawable.achievement_share);
                break;
            }
            case OBSERVED: {
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_observe_message), data.getCount()));
                addImage(R.drawable.achievement_observed);
                break;
            }
            case DEDICATION: {
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_dedicate_message), data.getCount()));
                addImage(R.drawable.achievement_dedication);
                break;
            }
            case SELFIE: {
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_selfie_message), data.getCount()));
                addImage(R.drawable.achievement_selfie);
                break;
            }
            case POLL:{
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_poll_message), data.getCount()));
                addImage(R.drawable.achievement_poll);
                break;
            }
            case QUIZ: {
                addTitle(R.string.notification_achievement_title);
                addMessage(String.format(context.getString(R.string.achievement_quiz_message), data.getCount()));
                addImage(R.drawable.achievement_quiz);
                break;
            }
            default:
                throw new IllegalArgumentException();
        }
        return this;
    }

    /**
     * The comment, video comment, dedication and selfie types put the channel and a formatted date
     * into the message and mark the dialog shareable. VIP formats the VIP name into the message,
     * sets no image and asks for chat navigation. Any other type throws IllegalArgumentException.
     */
    public AchievementDialogCreator setInfo(InfoNData data){
        switch (data.getType()){
            case NOTIFICATION_COMMENT:{
                addTitle(R.string.notification_other_title);
                addMessage(String.format(context.getString(R.string.notification_comment), data.getChannel(), fDate(data.getTimestamp())));
                addShare(data);
                break;
            }
            case NOTIFICATION_VIDEO_COMMENT: {
                addTitle(R.string.notification_other_title);
                addMessage(String.format(context.getString(R.string.notification_video_comment), data.getChannel(), fDate(data.getTimestamp())));
                addShare(data);
                break;
            }
            case NOTIFICATION_DEDICATION: {
                addTitle(R.string.notification_other_title);
                addMessage(String.format(context.getString(R.string.notification_dedication), data.getChannel(), fDate(data.getTimestamp())));
                addShare(data);
                break;
            }
            case NOTIFICATION_SELFIE: {
                addTitle(R.string.notification_other_title);
                addMessage(String.format(context.getString(R.string.notification_selfie), data.getChannel(), fDate(data.getTimestamp())));
                addShare(data);
                break;
            }
            case NOTIFICATION_VIP: {
                addTitle(R.string.notification_vip_title);
                addMessage(String.format(context.getString(R.string.notification_vip), data.getVipName()));
                addNavigationToChat();
                break;
            }
            default:
                throw new IllegalArgumentException();
        }
        return this;
    }


    private void addTitle(int stringRes){
        this.title = context.getString(stringRes);
    }

    private void addMessage(String message){
        this.message = message;
    }

    /**
     * The drawable is loaded when the setter runs, not when the dialog is built.
     */
    private void addImage(int drawableRes){
        this.image = context.getResources().getDrawable(drawableRes);
    }

    private void addNavigationToChat(){
        this.navigateToChat = true;
    }

    private void addShare(InfoNData data){
        this.info = data;
        isShareable = true;
    }

    /**
     * Builds from whatever the setters left behind; if neither setter was called, title, message
     * and image stay null.
     */
    public FunAppDialog createDialog(){
        BaseActivity activity;
        // A Context that is not a BaseActivity makes the cast throw, and the method then returns
        // null instead of a dialog, so callers must check for it.
        try {
            activity = (BaseActivity) context;
        } catch (Exception cce){
            return null;
        }
        // The dialog is not cancelable, so it closes only through one of its buttons.
        FunAppDialog dialog = activity.loader.createAsking()
                .setTitle(title)
                .setMessage(message)
                .setImage(image)
                .setCancelable(false);
        // A shareable dialog gets Continue, which just closes it, and Share, which passes the
        // stored info to shareThis.
        if(isShareable){
            dialog.setPositiveButton(R.string.continue_, null);
            dialog.setNegativeButton(R.string.share, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    shareThis(activity, info);
                }
            });
        } else {
            // The chat prompt appears only on a phone, inside MainActivity, and when the VIP type
            // asked for it. If any of these fails, the dialog falls back to a single Continue
            // button.
            if(DeviceInfo.isTablet() || !(activity instanceof MainActivity) || !navigateToChat){
                dialog.setPositiveButton(R.string.continue_, null);
            } else {
                // Appends the chat question to the message and sets two buttons: No just closes
                // the dialog, and Yes opens a new ChatFragment through MainActivity.goTo.
                dialog.setMessage(message + "\n\n" + activity.getString(R.string.notification_chat_navigation));
                dialog.setNegativeButton(R.string.no, null);
                dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) activity).goTo(ChatFragment.newInstance());
                    }
                });
            }
        }
        return dialog;
    }


    /**
     * Gives the short Polish weekday and HH:mm:ss, with no date.
     */
    private String fDate(DateTime time){
        return TimeManager.parseToPlDate(time);
    }


    /**
     * Only video comment, dedication and selfie lead to a FacebookShare call with the
     * notification's timestamp and channel. Comment and VIP return without any action, as does any
     * other type.
     */
    public void shareThis(Activity activity, InfoNData info){
        switch (info.getType()){
            case NOTIFICATION_VIDEO_COMMENT: {
                FacebookShare.shareVideo(activity, info.getTimestamp(), info.getChannel());
                break;
            }
            case NOTIFICATION_DEDICATION: {
                FacebookShare.shareDedication(activity, info.getTimestamp(), info.getChannel());
                break;
            }
            case NOTIFICATION_SELFIE: {
                FacebookShare.shareSelfie(activity, info.getTimestamp(), info.getChannel(), null);
                break;
            }
            case NOTIFICATION_COMMENT: {
                break;
            }
            case NOTIFICATION_VIP: {
                break;
            }
            default:
                break;
        }
    }



}
