/*
 * Holds share details (type and channel strings and a Joda DateTime date) with generated getters,
 * equality and toString, and parcels them for passing between components.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ShareProperties implements Parcelable {
    private String type;
    private DateTime date;
    private String channel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // The date goes through Java serialization, so it is rebuilt as a new DateTime; a null
        // date is written and read back as null.
        dest.writeSerializable(this.date);
        dest.writeString(this.channel);
    }

    protected ShareProperties(Parcel in) {
        this.type = in.readString();
        this.date = (DateTime) in.readSerializable();
        this.channel = in.readString();
    }

    public static final Parcelable.Creator<ShareProperties> CREATOR = new Parcelable.Creator<ShareProperties>() {
        @Override
        public ShareProperties createFromParcel(Parcel source) {
            return new ShareProperties(source);
        }

        @Override
        public ShareProperties[] newArray(int size) {
            return new ShareProperties[size];
        }
    };
}
