/*
 * Gson maps the JSON names to constants; the name FUNBOT is read as BOT.
 */
package net.velravan.fun_app.model.user;

import com.google.gson.annotations.SerializedName;

public enum  UserType {
    @SerializedName("NORMAL")
    NORMAL,

    @SerializedName("STAR")
    STAR,

    @SerializedName("FUNBOT")
    BOT,

    @SerializedName("ADMIN")
    ADMIN;
}
