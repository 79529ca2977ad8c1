/*
 * Builds the "contactData" request body from three inputs: a ContactData, a map from agreement ids
 * to checked flags, and a Reference. The constructor copies each contact field into the private
 * Content holder, and Gson writes the holder using its serialized names, so phone goes out as
 * "telephone". Each map entry becomes an AgreementStatus, added in the map's iteration order.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.model.user.ContactData;
import net.velravan.fun_app.model.user.Gender;

public class ContactDataApiPack {
    @SerializedName("contactData")
    private Content content = new Content();

    public ContactDataApiPack(ContactData contactData, Map<String, Boolean> agreementsStatus, Reference reference) {
        content.firstName = contactData.getFirstName();
        content.lastName = contactData.getLastName();
        content.email = contactData.getEmail();
        content.phone = contactData.getPhone();
        content.city = contactData.getCity();
        content.address = contactData.getAddress();
        content.zipCode = contactData.getZipCode();
        content.gender = contactData.getGender();
        content.dateOfBirth = contactData.getDateOfBirth();
        content.contestCode = contactData.getContestCode();
        content.tvProvider = contactData.getTvProvider();
        content.reference = reference;

        // A null or empty map leaves agreements null, so the key is dropped under Gson's default
        // settings rather than sent as an empty list.
        if (agreementsStatus != null && !agreementsStatus.isEmpty()) {
            content.agreements = new ArrayList<>();
            AgreementStatus status;
            for (Map.Entry<String, Boolean> entry : agreementsStatus.entrySet()) {
                status = new AgreementStatus();
                status.id = entry.getKey();
                // The Boolean is unboxed here, so a null value in the map throws
                // NullPointerException.
                status.checked = entry.getValue();
                content.agreements.add(status);
            }
        }
    }

    /**
     * Mutable holder that the constructor fills field by field; Gson writes it under
     * "contactData".
     */
    private class Content {
        @SerializedName("firstName")
        String firstName;

        @SerializedName("lastName")
        String lastName;

        @SerializedName("email")
        String email;

        @SerializedName("telephone")
        String phone;

        @SerializedName("address")
        String address;

        @SerializedName("city")
        String city;

        @SerializedName("zipCode")
        String zipCode;

        @SerializedName("dateOfBirth")
        String dateOfBirth;

        @SerializedName("tvProvider")
        String tvProvider;

        @SerializedName("reference")
        Reference reference;

        @SerializedName("contestCode")
        String contestCode;

        @SerializedName("gender")
        Gender gender;

        @SerializedName("agreements")
        List<AgreementStatus> agreements;
    }

    /**
     * One agreement entry; for example, the key "a1" mapped to true serializes as
     * {"id":"a1","checked":true}.
     */
    private class AgreementStatus {
        @SerializedName("id")
        String id;

        @SerializedName("checked")
        boolean checked;
    }
}
