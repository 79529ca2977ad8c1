/*
 * Lists notification kinds; Gson reads and writes each constant as the lowercase string in its
 * SerializedName annotation, not as the constant name.
 */
package net.velravan.fun_app.model;

import com.google.gson.annotations.SerializedName;

public enum InfoType {
    @SerializedName("notification_comment") NOTIFICATION_COMMENT,
    @SerializedName("notification_video_comment") NOTIFICATION_VIDEO_COMMENT,
    @SerializedName("notification_dedication") NOTIFICATION_DEDICATION,
    @SerializedName("notification_selfie") NOTIFICATION_SELFIE,
    @SerializedName("notification_vip") NOTIFICATION_VIP

}
