/*
 * Gson request body for a song vote; the three constructor arguments are sent unchanged as
 * "password", "message" and "songId".
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

public class SongVoteApiPack {
    @SerializedName("password")
    private String password;
    @SerializedName("message")
    private String message;
    @SerializedName("songId")
    private String songId;

    public SongVoteApiPack(String password, String message, String songId) {
        this.password = password;
        this.message = message;
        this.songId = songId;
    }
}
