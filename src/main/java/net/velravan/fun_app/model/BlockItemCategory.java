/*
 * Kinds of schedule item, read from JSON keys such as Films for FILM. BlockItem parcels store them
 * by ordinal, so their order matters.
 */
package net.velravan.fun_app.model;

import com.google.gson.annotations.SerializedName;

/*
    TODO: Use something else than com.google.gson.annotations.SerializedName?
 */
public enum BlockItemCategory {
    @SerializedName("Clip") CLIP,
    @SerializedName("Adv") ADV,
    @SerializedName("News") NEWS,
    @SerializedName("Program") PROGRAM,
    @SerializedName("Films") FILM,
    @SerializedName("Other") OTHER
}
