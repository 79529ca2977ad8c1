/*
 * Wraps a single news id string so it can be compared, printed and passed between components as a
 * Parcel.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class NewsId implements Parcelable {
    private String id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written; the Parcel constructor reads it back as the sole string.
        dest.writeString(this.id);
    }

    protected NewsId(Parcel in) {
        this.id = in.readString();
    }

    /**
     * Android's entry point for rebuilding NewsId objects and arrays from a parcel.
     */
    public static final Parcelable.Creator<NewsId> CREATOR = new Parcelable.Creator<NewsId>() {
        @Override
        public NewsId createFromParcel(Parcel source) {
            return new NewsId(source);
        }

        @Override
        public NewsId[] newArray(int size) {
            return new NewsId[size];
        }
    };
}
