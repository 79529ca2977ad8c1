/*
 * Describes one song with id, SMS id, author and title, with generated getters, equality and
 * toString, and Parcelable support.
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
public class Song implements Parcelable {
    private String id;
    private String smsId;
    private String author;
    private String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four are strings, so the compiler cannot catch a change in order; the constructor
        // below must read id, smsId, author and title in exactly this sequence.
        dest.writeString(this.id);
        dest.writeString(this.smsId);
        dest.writeString(this.author);
        dest.writeString(this.title);
    }

    protected Song(Parcel in) {
        this.id = in.readString();
        this.smsId = in.readString();
        this.author = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
