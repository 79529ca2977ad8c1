/*
 * Error body deserialized by Gson. "msg" fills message, "text" fills description and "imageUrl"
 * fills imageUrl, and each is exposed only through a getter.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

public class ToplistErrorBody {

    @SerializedName("msg")
    private String message;

    @SerializedName("text")
    private String description;

    @SerializedName("imageUrl")
    private String imageUrl;

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
