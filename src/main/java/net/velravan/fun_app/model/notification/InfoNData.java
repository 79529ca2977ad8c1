/*
 * Parcelable info payload of an InfoType, a channel, a timestamp and a name, with getters only;
 * the fields are written and read in one fixed order.
 */
package net.velravan.fun_app.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import net.velravan.fun_app.model.InfoType;

@Getter
@EqualsAndHashCode
@ToString
public class InfoNData implements Parcelable {
    private InfoType type;
    private String channel;
    private DateTime timestamp;
    private String vipName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null type and other values are ordinals, so both ends need the same
        // InfoType constant order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.channel);
        dest.writeSerializable(this.timestamp);
        dest.writeString(this.vipName);
    }

    protected InfoNData(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : InfoType.values()[tmpType];
        this.channel = in.readString();
        // The timestamp travels as a serialized DateTime; a null written here reads back as null.
        this.timestamp = (DateTime) in.readSerializable();
        this.vipName = in.readString();
    }

    public static final Parcelable.Creator<InfoNData> CREATOR = new Parcelable.Creator<InfoNData>() {
        @Override
        public InfoNData createFromParcel(Parcel source) {
            return new InfoNData(source);
        }

        @Override
        public InfoNData[] newArray(int size) {
            return new InfoNData[size];
        }
    };
}
