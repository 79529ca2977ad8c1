/*
 * Carries one topic id between Android components. writeToParcel writes topicId as the only
 * string, and CREATOR builds a new instance by reading that string back. Lombok supplies the
 * getter, equals, hashCode and toString.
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
public class RelatedMediaTopic implements Parcelable {
    private String topicId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicId);
    }

    /**
     * Reads in the same order writeToParcel writes. Any field added later needs the same position
     * on both sides.
     */
    protected RelatedMediaTopic(Parcel in) {
        this.topicId = in.readString();
    }

    public static final Parcelable.Creator<RelatedMediaTopic> CREATOR = new Parcelable.Creator<RelatedMediaTopic>() {
        @Override
        public RelatedMediaTopic createFromParcel(Parcel source) {
            return new RelatedMediaTopic(source);
        }

        @Override
        public RelatedMediaTopic[] newArray(int size) {
            return new RelatedMediaTopic[size];
        }
    };
}
