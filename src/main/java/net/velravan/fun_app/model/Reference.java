/*
 * Points to a news item, topic or subtopic by type and id, and can be parceled.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class Reference implements Parcelable {
    private Type type;
    private String id;

    public Reference(Type type, String id) {
        this.type = type;
        this.id = id;
    }

    public enum Type {
        NEWS, TOPIC, SUBTOPIC
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the constant's ordinal, or -1 for a null type, so SUBTOPIC becomes 2. The reader
        // maps the number back by position, so both sides need the same order of Type constants.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.id);
    }

    protected Reference(Parcel in) {
        int tmpType = in.readInt();
        // -1 restores null; any other value indexes values().
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.id = in.readString();
    }

    public static final Parcelable.Creator<Reference> CREATOR = new Parcelable.Creator<Reference>() {
        @Override
        public Reference createFromParcel(Parcel source) {
            return new Reference(source);
        }

        @Override
        public Reference[] newArray(int size) {
            return new Reference[size];
        }
    };
}
