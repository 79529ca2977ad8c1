/*
 * Carries an advertisement's image address and link, with generated getters, equality and
 * toString, and can be passed between Android components as a Parcel.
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
public class Advertisement implements Parcelable {
    private String imageUrl;
    private String link;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them; changing one
        // side without the other swaps the two values.
        dest.writeString(this.imageUrl);
        dest.writeString(this.link);
    }

    protected Advertisement(Parcel in) {
        this.imageUrl = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<Advertisement> CREATOR = new Parcelable.Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel source) {
            return new Advertisement(source);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };
}
