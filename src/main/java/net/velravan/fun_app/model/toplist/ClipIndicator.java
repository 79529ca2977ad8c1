/*
 * Parcelable record of an id, artist, title and image URL, with getters, equality over all four
 * fields, and a display string built from artist and title.
 */
package net.velravan.fun_app.model.toplist;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class ClipIndicator implements Parcelable {
    private String id;
    private String artist;
    private String title;
    private String imageUrl;

    @Override
    public String toString() {
        // For example, artist "A" and title "B" give "A - B"; a null field prints as null.
        return artist + " - " + title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.artist);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
    }

    /**
     * Read order must match writeToParcel: id, artist, title, imageUrl.
     */
    protected ClipIndicator(Parcel in) {
        this.id = in.readString();
        this.artist = in.readString();
        this.title = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<ClipIndicator> CREATOR = new Parcelable.Creator<ClipIndicator>() {
        @Override
        public ClipIndicator createFromParcel(Parcel source) {
            return new ClipIndicator(source);
        }

        @Override
        public ClipIndicator[] newArray(int size) {
            return new ClipIndicator[size];
        }
    };
}
