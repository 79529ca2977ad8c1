/*
 * Gson request body for liking a clip, with the channel and the like id nested under a "Like" key.
 */
package net.velravan.fun_app.api.data;

import com.google.gson.annotations.SerializedName;

import net.velravan.fun_app.model.Channel;

public class ClipLikeApiPack {
    @SerializedName("Like")
    public ClipLikeApiInnerPack like;

    public ClipLikeApiPack(Channel channel, String id) {
        like = new ClipLikeApiInnerPack(channel, id);
    }

    /**
     * This non-static inner class is created by the outer constructor, and its two fields become
     * the nested "channel" and "like_id" entries.
     */
    public class ClipLikeApiInnerPack {
        @SerializedName("channel")
        private Channel channel;

        @SerializedName("like_id")
        private String likeId;

        public ClipLikeApiInnerPack(Channel channel, String likeId) {
            this.channel = channel;
            this.likeId = likeId;
        }
    }
}
