/*
 * Parcelable pair of an id and a description string, exposed through getters, with value equality
 * and a generated toString.
 */
package net.velravan.fun_app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class RequiredAgreement implements Parcelable {
    private String id;
    private String description;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds no field names, so the reader must take id and then description in this
        // same order; null strings survive the round trip.
        dest.writeString(this.id);
        dest.writeString(this.description);
    }

    protected RequiredAgreement(Parcel in) {
        this.id = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<RequiredAgreement> CREATOR = new Parcelable.Creator<RequiredAgreement>() {
        @Override
        public RequiredAgreement createFromParcel(Parcel source) {
            return new RequiredAgreement(source);
        }

        @Override
        public RequiredAgreement[] newArray(int size) {
            return new RequiredAgreement[size];
        }
    };
}
