/*
 * Enumerates achievement kinds. Each is bound to a JSON key for Gson, title and message string
 * resources, a picture drawable, and a flag for whether a link is shown. Lombok's Getter generates
 * accessors for the four fields, such as getTitleId and isLinkVisible. Achievement parcels store
 * these constants by ordinal, so their declaration order is part of the parcel format.
 */
package net.velravan.fun_app.model;

import com.google.gson.annotations.SerializedName;

import net.velravan.fun_app.R;

import lombok.Getter;

/*
    TODO: Use something else than com.google.gson.annotations.SerializedName?
 */

@Getter
public enum AchievementType {
    @SerializedName("want_have") WANT_HAVE(R.string.achievement_want_have_title,
            R.string.achievement_want_have_message,
            R.drawable.achievement_want_have,
            false),
    @SerializedName("chat") CHAT(R.string.achievement_tv_chat_title,
            R.string.achievement_tv_chat_message,
            R.drawable.achievement_send_to_chat,
            false),
    /**
     * The only constant whose linkVisible flag is true.
     */
    @SerializedName("video_comment") VIDEO_COMMENT(R.string.achievement_video_comment_title,
            R.string.achievement_video_comment_message,
            R.drawable.achievement_video,
            true),
    @SerializedName("share") SHARE(R.string.achievement_share_title,
            R.string.achievement_share_message,
            R.drawable.achievement_share,
            false),
    @SerializedName("observed") OBSERVED(R.string.achievement_observe_title,
            R.string.achievement_observe_message,
            R.drawable.achievement_observed,
            false),
    @SerializedName("dedication") DEDICATION(R.string.achievement_dedicate_title,
            R.string.achievement_dedicate_message,
            R.drawable.achievement_dedication,
            false),
    @SerializedName("selfie") SELFIE(R.string.achievement_selfie_title,
            R.string.achievement_selfie_message,
            R.drawable.achievement_selfie,
            false),
    @SerializedName("poll") POLL(R.string.achievement_poll_title,
            R.string.achievement_poll_message,
            R.drawable.achievement_poll,
            false),
    @SerializedName("quiz") QUIZ(R.string.achievement_quiz_title,
            R.string.achievement_quiz_message,
            R.drawable.achievement_quiz,
            false);

    /**
     * Android resource ids from R, fixed for each constant when the enum is initialised.
     */
    private int titleId;
    private int messageId;
    private int pictureId;
    private boolean linkVisible;

    /**
     * Arguments in order: title string, message string, picture drawable, link visibility.
     */
    AchievementType(int titleId, int messageId, int pictureId, boolean linkVisible) {
        this.titleId = titleId;
        this.messageId = messageId;
        this.pictureId = pictureId;
        this.linkVisible = linkVisible;
    }
}
