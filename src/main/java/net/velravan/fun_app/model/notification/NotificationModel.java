/*
 * Notification content: a title, a message, a deeplink URL and up to three nested payloads, with
 * Lombok-generated accessors and a public no-arg constructor for building it directly. Parceling
 * writes the three strings, then each payload through writeParcelable, and reads them back in that
 * same order.
 */
package net.velravan.fun_app.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class NotificationModel implements Parcelable {
    private String title;
    private String message;
    private String deeplinkUrl;
    private ObservedNData observed;
    private AchievementNData achievement;
    private InfoNData info;

    public NotificationModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.deeplinkUrl);
        // writeParcelable records each payload's class and accepts null, so any payload may be
        // absent and then comes back as null.
        dest.writeParcelable(this.observed, flags);
        dest.writeParcelable(this.achievement, flags);
        dest.writeParcelable(this.info, flags);
    }

    protected NotificationModel(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.deeplinkUrl = in.readString();
        // Each payload is read with its own class's loader, which matches the class name recorded
        // on write.
        this.observed = in.readParcelable(ObservedNData.class.getClassLoader());
        this.achievement = in.readParcelable(AchievementNData.class.getClassLoader());
        this.info = in.readParcelable(InfoNData.class.getClassLoader());
    }

    public static final Parcelable.Creator<NotificationModel> CREATOR = new Parcelable.Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel source) {
            return new NotificationModel(source);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
