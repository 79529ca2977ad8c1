/*
 * Gson request body that names an observed object by channel, id and type under the "Observed"
 * key. It can be built from an ObservableObject, whose channel is turned into a string with
 * toString, or from three plain strings.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

import net.velravan.fun_app.model.ObservableObject;

public class ObservedItemApiPack {
    @SerializedName("Observed")
    private ObservedItemApiInnerPack body;

    public ObservedItemApiPack(ObservableObject observed) {
        body = new ObservedItemApiInnerPack(observed.getChannel().toString(), observed.getId(), observed.getType());
    }

    /**
     * The parameters arrive as type, channel, id, but the inner constructor takes channel, id,
     * type, so they are reordered here; swapping them at a call site sends the values under the
     * wrong keys.
     */
    public ObservedItemApiPack(String type, String channel, String id) {
        body = new ObservedItemApiInnerPack(channel, id, type);
    }

    public class ObservedItemApiInnerPack {
        @SerializedName("channel")
        private String channel;

        @SerializedName("observedObjectId")
        private String observedObjectId;

        @SerializedName("type")
        private String type;

        public ObservedItemApiInnerPack(String channel, String observedObjectId, String type) {
            this.channel = channel;
            this.observedObjectId = observedObjectId;
            this.type = type;
        }
    }
}
