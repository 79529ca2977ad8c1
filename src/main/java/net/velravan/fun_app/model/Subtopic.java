/*
 * Describes a subtopic with id, name, description and image address, with generated getters,
 * equality and toString. Preferences stores the selfie subtopic as JSON, and this class can also
 * be parceled.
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
public class Subtopic implements Parcelable {
    private String id;
    private String name;
    private String description;
    private String imageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must equal the read order in the Parcel constructor, as all four fields are
        // strings and a mismatch would silently swap them.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.imageUrl);
    }

    protected Subtopic(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<Subtopic> CREATOR = new Parcelable.Creator<Subtopic>() {
        @Override
        public Subtopic createFromParcel(Parcel source) {
            return new Subtopic(source);
        }

        @Override
        public Subtopic[] newArray(int size) {
            return new Subtopic[size];
        }
    };
}
