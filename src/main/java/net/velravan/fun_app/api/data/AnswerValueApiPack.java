/*
 * Gson request body that carries one answer value, sent as {"value": ...}.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

public class AnswerValueApiPack {
    @SerializedName("value")
    private String value;

    public AnswerValueApiPack(String pValue) {
        this.value = pValue;
    }
}
