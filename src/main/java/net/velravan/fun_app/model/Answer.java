/*
 * Holds one answer choice with an id, value and image address, with generated getters, equality
 * and toString, and Parcelable support for passing between components.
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
public class Answer implements Parcelable {
    private String id;
    private String value;
    private String imageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the reads in the Parcel constructor, id then value then imageUrl;
        // a mismatch puts values in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.value);
        dest.writeString(this.imageUrl);
    }

    protected Answer(Parcel in) {
        this.id = in.readString();
        this.value = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
