/*
 * Holds an image's URL and source string, with generated getters, equality and toString, and
 * Parcelable support.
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
public class Image implements Parcelable {
    private String imageUrl;
    private String imageSrc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order, imageUrl then imageSrc, must match the read order below, since both are
        // plain strings and a swap would go unnoticed.
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageSrc);
    }

    protected Image(Parcel in) {
        this.imageUrl = in.readString();
        this.imageSrc = in.readString();
    }

    /**
     * Used by Android to rebuild single instances and arrays of this type from parcels.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
