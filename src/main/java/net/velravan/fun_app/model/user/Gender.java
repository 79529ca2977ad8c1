/*
 * Maps the JSON codes M and F to the two constants.
 */
package net.velravan.fun_app.model.user;

import com.google.gson.annotations.SerializedName;

public enum  Gender {
    @SerializedName("M")
    MALE,

    @SerializedName("F")
    FEMALE;
}
