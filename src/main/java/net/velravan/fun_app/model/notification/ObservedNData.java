/*
 * Parcelable payload of three strings (type, displayName and channel) with getters only, restored
 * in the order they are written.
 */
package net.velravan.fun_app.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class ObservedNData implements Parcelable {
    private String type;
    private String displayName;
    private String channel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Here type is a plain string rather than an enum, so it needs no ordinal encoding and a
        // null round-trips as is.
        dest.writeString(this.type);
        dest.writeString(this.displayName);
        dest.writeString(this.channel);
    }

    /**
     * The parcel holds no field names, so reads must stay in the same order as writeToParcel.
     */
    protected ObservedNData(Parcel in) {
        this.type = in.readString();
        this.displayName = in.readString();
        this.channel = in.readString();
    }

    public static final Parcelable.Creator<ObservedNData> CREATOR = new Parcelable.Creator<ObservedNData>() {
        @Override
        public ObservedNData createFromParcel(Parcel source) {
            return new ObservedNData(source);
        }

        @Override
        public ObservedNData[] newArray(int size) {
            return new ObservedNData[size];
        }
    };
}
