/*
 * Gson request body that sends a single answer identifier as {"id": ...}.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

public class AnswerIdApiPack {
    @SerializedName("id")
    private String id;

    public AnswerIdApiPack(String answerId) {
        this.id = answerId;
    }
}
