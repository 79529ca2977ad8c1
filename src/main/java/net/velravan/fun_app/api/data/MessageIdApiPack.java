/*
 * Request body holding one message id. packMe wraps a single pack in a new one-element list, which
 * Gson serializes as a JSON array.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageIdApiPack {
    @SerializedName("id")
    private String id;

    public MessageIdApiPack(String id) {
        this.id = id;
    }

    public static List<MessageIdApiPack> packMe(MessageIdApiPack messageIdPack) {
        List<MessageIdApiPack> list = new ArrayList<>();
        list.add(messageIdPack);
        return list;
    }
}
