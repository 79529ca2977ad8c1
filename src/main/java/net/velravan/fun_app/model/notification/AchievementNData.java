/*
 * Parcelable achievement payload of an AchievementType and a count, exposed through getters only.
 */
package net.velravan.fun_app.model.notification;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import net.velravan.fun_app.model.AchievementType;

@Getter
@EqualsAndHashCode
@ToString
public class AchievementNData implements Parcelable {
    private AchievementType type;
    private int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type goes out as -1 and comes back null, and any other type goes out as its
        // ordinal. For example, the third constant is written as 2 and restored through
        // values()[2], so writer and reader need the same constant order.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.count);
    }

    protected AchievementNData(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : AchievementType.values()[tmpType];
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<AchievementNData> CREATOR = new Parcelable.Creator<AchievementNData>() {
        @Override
        public AchievementNData createFromParcel(Parcel source) {
            return new AchievementNData(source);
        }

        @Override
        public AchievementNData[] newArray(int size) {
            return new AchievementNData[size];
        }
    };
}
