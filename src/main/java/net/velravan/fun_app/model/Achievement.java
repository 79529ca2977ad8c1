/*
 * Parcelable record of one earned achievement: its type, date, count, share link and clip title.
 * Gson fills the fields by their SerializedName keys, and Lombok generates equals, hashCode and
 * toString from all fields. The Parcel constructor must read values back in exactly the order
 * writeToParcel writes them.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/*
    TODO: Use something else than com.google.gson.annotations.SerializedName?
 */

@ToString
@EqualsAndHashCode
public class Achievement implements Parcelable {
    @SerializedName("type")
    private AchievementType type;
    @SerializedName("date")
    private DateTime date;
    @SerializedName("count")
    private int count;
    @SerializedName("shareLink")
    private String shareLink;
    @SerializedName("clipTitle")
    private String clipTitle;

    public Achievement(AchievementType type, DateTime date, int count, String shareLink, String clipTitle) {
        this.type = type;
        this.date = date;
        this.count = count;
        this.shareLink = shareLink;
        this.clipTitle = clipTitle;
    }

    public AchievementType getType() {
        return type;
    }

    public DateTime getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getClipTitle() {
        return clipTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the enum ordinal, or -1 for null, so reordering AchievementType constants changes
        // the meaning of parcels already written.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // Joda DateTime is Serializable, so it goes through Java serialization; a null date
        // round-trips as null.
        dest.writeSerializable(this.date);
        dest.writeInt(this.count);
        dest.writeString(this.shareLink);
        dest.writeString(this.clipTitle);
    }

    protected Achievement(Parcel in) {
        int tmpType = in.readInt();
        // -1 restores null; any other value indexes values() directly, so it must be a valid
        // ordinal of the current enum.
        this.type = tmpType == -1 ? null : AchievementType.values()[tmpType];
        this.date = (DateTime) in.readSerializable();
        this.count = in.readInt();
        this.shareLink = in.readString();
        this.clipTitle = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Achievement> CREATOR = new Parcelable.Creator<Achievement>() {
        @Override
        public Achievement createFromParcel(Parcel source) {
            return new Achievement(source);
        }

        @Override
        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };

}
