/*
 * Lists the contact fields a contest can ask for, each mapped by Gson's @SerializedName to its
 * JSON key, for example PHONE to "telephone".
 */
package net.velravan.fun_app.ui.fragment.profile.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum ContestDataField {
	@SerializedName("firstName")
	FIRST_NAME,
	@SerializedName("lastName")
	LAST_NAME,
	@SerializedName("email")
	EMAIL,
	@SerializedName("telephone")
	PHONE,
	@SerializedName("address")
	ADDRESS,
	@SerializedName("city")
	CITY,
	@SerializedName("zipCode")
	ZIP_CODE,
	@SerializedName("gender")
	GENDER,
	@SerializedName("dateOfBirth")
	DATE_OF_BIRTH,
	@SerializedName("tvProvider")
	TV_PROVIDER,
	@SerializedName("contestCode")
	CONTEST_CODE;

	/**
	 * Builds a new mutable list of every field except CONTEST_CODE, in declaration order, so
	 * callers can change it without affecting values().
	 */
	public static List<ContestDataField> profile() {
		List<ContestDataField> list = new ArrayList<>(Arrays.asList(values()));
		list.remove(CONTEST_CODE);
		return list;
	}
}
