/*
 * Mutable contact details with Lombok-generated getters, setters, equals and toString, plus a
 * public no-arg constructor. Gson reads and writes phone under the JSON key telephone. Parceling
 * writes the eleven fields in declaration order and stores gender as an ordinal.
 */
package net.velravan.fun_app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ContactData implements Parcelable {
    private String firstName;
    private String lastName;
    private String email;
    /**
     * Only this field's JSON key differs from its Java name, so renaming the field keeps the key
     * telephone.
     */
    @SerializedName("telephone")
    private String phone;
    private String address;
    private String city;
    private String zipCode;
    private Gender gender;
    /**
     * Birth date is kept as a plain string; nothing here checks its format.
     */
    private String dateOfBirth;
    private String contestCode;
    private String tvProvider;

    public ContactData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.zipCode);
        // -1 marks a null gender and any other value is its ordinal, so reordering Gender's
        // constants changes how a parcel decodes.
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.contestCode);
        dest.writeString(this.tvProvider);
    }

    protected ContactData(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.zipCode = in.readString();
        // The gender slot sits between zipCode and dateOfBirth on both sides; moving it on one
        // side only shifts every later field.
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.dateOfBirth = in.readString();
        this.contestCode = in.readString();
        this.tvProvider = in.readString();
    }

    public static final Parcelable.Creator<ContactData> CREATOR = new Parcelable.Creator<ContactData>() {
        @Override
        public ContactData createFromParcel(Parcel source) {
            return new ContactData(source);
        }

        @Override
        public ContactData[] newArray(int size) {
            return new ContactData[size];
        }
    };
}
