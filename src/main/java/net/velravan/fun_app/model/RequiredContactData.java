/*
 * Describes which contact fields and agreements are required and checks a user against them. The
 * lists are stored as given but read through null-safe getters that return empty lists instead of
 * null, and isMetBy uses those same getters. Instances come from the profile factory or from a
 * parcel, since the other constructor is private.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import net.velravan.fun_app.model.user.AgreementStatus;
import net.velravan.fun_app.model.user.ContactData;
import net.velravan.fun_app.model.user.RequiredAgreement;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.fragment.profile.data.ContestDataField;

@EqualsAndHashCode
@ToString
public class RequiredContactData implements Parcelable {
    private List<ContestDataField> requiredFields;
    private List<RequiredAgreement> agreements;
    private String description;

    private RequiredContactData(List<ContestDataField> requiredFields, List<RequiredAgreement> agreements,
                                String description) {
        this.requiredFields = requiredFields;
        this.agreements = agreements;
        this.description = description;
    }

    /**
     * The profile requirement set: fields from ContestDataField.profile, an empty agreement list
     * and no description.
     */
    public static RequiredContactData profile() {
        return new RequiredContactData(ContestDataField.profile(), new ArrayList<RequiredAgreement>(), null);
    }

    public List<ContestDataField> getRequiredFields() {
        return requiredFields != null ? requiredFields : Collections.<ContestDataField>emptyList();
    }

    public List<RequiredAgreement> getAgreements() {
        return agreements != null ? agreements : Collections.<RequiredAgreement>emptyList();
    }

    public String getDescription() {
        return description;
    }

    // true when the user's saved contact data has every required field and every agreement checked
    public boolean isMetBy(User user) {
        // Checks fields first, then agreements, stopping at the first gap; with no required fields
        // and no agreements, any user who has contact data passes.
        if (user == null || user.getContactData() == null) return false;
        for (ContestDataField field : getRequiredFields()) {
            Object value = valueOf(user.getContactData(), field);
            // A value fails if it is null or its string form is empty, so a blank string fails,
            // while a non-string value passes whenever its toString is non-empty.
            if (value == null || value.toString().isEmpty()) return false;
        }
        for (RequiredAgreement agreement : getAgreements()) {
            if (!isChecked(user.getAgreementStatusList(), agreement.getId())) return false;
        }
        return true;
    }

    /**
     * The first status whose id matches decides; an agreement with no matching status counts as
     * unchecked.
     */
    private static boolean isChecked(List<AgreementStatus> statuses, String id) {
        for (AgreementStatus status : statuses) {
            if (status.getId().equals(id)) return status.isChecked();
        }
        return false;
    }

    private static Object valueOf(ContactData data, ContestDataField field) {
        switch (field) {
            case FIRST_NAME: return data.getFirstName();
            case LAST_NAME: return data.getLastName();
            case EMAIL: return data.getEmail();
            case PHONE: return data.getPhone();
            case ADDRESS: return data.getAddress();
            case CITY: return data.getCity();
            case ZIP_CODE: return data.getZipCode();
            case GENDER: return data.getGender();
            case DATE_OF_BIRTH: return data.getDateOfBirth();
            case TV_PROVIDER: return data.getTvProvider();
            // Every field not named above, not only a contest-code field, reads the contest code.
            default: return data.getContestCode();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field list is written as a marker that the reader turns into an empty list, while
        // a null agreement list reads back as null; the getters hide both cases.
        dest.writeList(this.requiredFields);
        dest.writeTypedList(this.agreements);
        dest.writeString(this.description);
    }

    protected RequiredContactData(Parcel in) {
        this.requiredFields = new ArrayList<>();
        // The enum's class loader lets the parcel rebuild ContestDataField values.
        in.readList(this.requiredFields, ContestDataField.class.getClassLoader());
        this.agreements = in.createTypedArrayList(RequiredAgreement.CREATOR);
        this.description = in.readString();
    }

    public static final Parcelable.Creator<RequiredContactData> CREATOR = new Parcelable.Creator<RequiredContactData>() {
        @Override
        public RequiredContactData createFromParcel(Parcel source) {
            return new RequiredContactData(source);
        }

        @Override
        public RequiredContactData[] newArray(int size) {
            return new RequiredContactData[size];
        }
    };
}
