/*
 * Gson request body for a toplist vote; the code argument is sent under the "password" key
 * alongside "dedication".
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

public class ToplistVoteApiPack {
    @SerializedName("dedication")
    private String dedication;

    @SerializedName("password")
    private String code;

    public ToplistVoteApiPack(String dedication, String code) {
        this.dedication = dedication;
        this.code = code;
    }
}
