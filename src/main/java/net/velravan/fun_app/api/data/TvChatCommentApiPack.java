/*
 * Gson request body for a chat comment, sending the message text and a code as "message" and
 * "code".
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

public class TvChatCommentApiPack {
    @SerializedName(value = "message")
    private String message;

    @SerializedName(value = "code")
    private String code;

    public TvChatCommentApiPack(String message, String code) {
        this.message = message;
        this.code = code;
    }
}
