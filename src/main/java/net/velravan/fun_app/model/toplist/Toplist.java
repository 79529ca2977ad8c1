/*
 * Gson-mapped toplist: an id, an image URL, four time bounds held as raw longs, a promo vote
 * value, the clips and the current user's voting info. The getters convert each stored long into a
 * Joda DateTime by dividing it by 1000 and reading the quotient as epoch milliseconds. getClips
 * never returns null.
 */
package net.velravan.fun_app.model.toplist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Toplist {

    @SerializedName("id")
    protected String id;

    @SerializedName("imageUrl")
    protected String imageUrl;

    /**
     * Raw value as it arrives in JSON; getStart divides it by 1000 before building a DateTime, and
     * start_emission and stop_emission below are handled the same way.
     */
    @SerializedName("start")
    protected long start;

    @SerializedName("stop")
    protected long stop;

    @SerializedName("start_emission")
    protected long startEmission;

    @SerializedName("stop_emission")
    protected long stopEmission;

    @SerializedName("promoVoteValue")
    protected int promoVoteValue;

    @SerializedName("clips")
    protected List<ClipIndicator> clips;

    @SerializedName("userInfo")
    protected ToplistUserInfo userInfo;

    public Toplist(String id, String imageUrl, long start, long stop, long startEmission, long stopEmission, int promoVoteValue, List<ClipIndicator> clips, ToplistUserInfo userInfo) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.start = start;
        this.stop = stop;
        this.startEmission = startEmission;
        this.stopEmission = stopEmission;
        this.promoVoteValue = promoVoteValue;
        this.clips = clips;
        this.userInfo = userInfo;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Integer division drops the last three digits: a stored 1500000000123456 becomes
     * 1500000000123 milliseconds since the epoch, in the default time zone.
     */
    public DateTime getStart() {
        return new DateTime(start / 1000L);
    }

    public DateTime getStop() {
        return new DateTime(stop / 1000L);
    }

    public DateTime getStartEmission() {
        return new DateTime(startEmission / 1000L);
    }

    public DateTime getStopEmission() {
        return new DateTime(stopEmission / 1000L);
    }

    public int getPromoVoteValue() {
        return promoVoteValue;
    }

    public List<ClipIndicator> getClips() {
        // A missing clips array yields a fresh empty list each call; it is not stored, so anything
        // added to it is lost.
        return clips == null ? new ArrayList<>() : clips;
    }

    public ToplistUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        return "Toplist(id: " + id + ")";
    }
}
