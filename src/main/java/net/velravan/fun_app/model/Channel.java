/*
 * Enumerates the three TV channels, each built with the ChannelFeature set it supports. Switch
 * statements map every constant to its drawables, color, display name, serialized name, top-list
 * icon and title, and vote-count messages. Gson reads a channel from JSON via the SerializedName
 * strings, and toString returns those same strings, so the two must stay in step. Resource helpers
 * take a Context or Activity and resolve ids through the id getters; for example,
 * getRelatedDrawable passes getRelatedDrawableId to LegacyUtils.
 */
package net.velravan.fun_app.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;

import com.google.gson.annotations.SerializedName;

import net.velravan.fun_app.R;
import net.velravan.fun_app.ui.utils.LegacyUtils;

public enum Channel {
    /**
     * The varargs list the features: TV_4FUN and FIT_4FUN include TOPLIST, while HITS_4FUN stops
     * at SELFIE.
     */
    @SerializedName("4fun") TV_4FUN(ChannelFeature.DEDICATION, ChannelFeature.TV_COMMENT, ChannelFeature.VIDEO_COMMENT, ChannelFeature.SELFIE, ChannelFeature.TOPLIST),
    @SerializedName("mjuzik") HITS_4FUN(ChannelFeature.DEDICATION, ChannelFeature.TV_COMMENT, ChannelFeature.VIDEO_COMMENT, ChannelFeature.SELFIE),
    @SerializedName("disco") FIT_4FUN(ChannelFeature.DEDICATION, ChannelFeature.TV_COMMENT, ChannelFeature.VIDEO_COMMENT, ChannelFeature.SELFIE, ChannelFeature.TOPLIST);

    /**
     * Set once by the constructor; hasFeature scans it linearly, so order and duplicates do not
     * affect results.
     */
    private ChannelFeature[] features;

    Channel(ChannelFeature... features) {
        this.features = features;
    }

    /**
     * -1 would only remain for a constant without a case; every current constant has one.
     * getRelatedBigDrawableId and getRelatedColorId follow the same pattern.
     */
    public int getRelatedDrawableId() {
        int drawableId = -1;
        switch (this) {
            case TV_4FUN:
                drawableId = R.drawable.channel_4fun;
                break;
            case HITS_4FUN:
                drawableId = R.drawable.channel_mjuzik_tv;
                break;
            case FIT_4FUN:
                drawableId = R.drawable.channel_tv_disco;
                break;
        }
        return drawableId;
    }

    public int getRelatedBigDrawableId() {
        int drawableId = -1;
        switch (this) {
            case TV_4FUN:
                drawableId = R.drawable.channel_big_4fun;
                break;
            case HITS_4FUN:
                drawableId = R.drawable.channel_big_mjuzik_tv;
                break;
            case FIT_4FUN:
                drawableId = R.drawable.channel_big_tv_disco;
                break;
        }
        return drawableId;
    }

    /**
     * Returns the same strings as the SerializedName values, e.g. HITS_4FUN gives mjuzik, so the
     * output matches the JSON form.
     */
    @Override
    public String toString() {

        String name = null;

        switch (this) {
            case TV_4FUN:
                name = "4fun";
                break;
            case HITS_4FUN:
                name = "mjuzik";
                break;
            case FIT_4FUN:
                name = "disco";
                break;
        }

        return name;
    }

    @ColorRes
    public int getRelatedColorId() {
        int colorId = -1;
        switch (this) {
            case TV_4FUN:
                colorId = R.color.channel_4fun;
                break;
            case HITS_4FUN:
                colorId = R.color.channel_mjuzik_tv;
                break;
            case FIT_4FUN:
                colorId = R.color.channel_tv_disco;
                break;
        }
        return colorId;
    }

    /**
     * Linear search of the constructor's features. A null argument throws NullPointerException
     * because equals is called on it. Example: HITS_4FUN.hasFeature(TOPLIST) is false.
     */
    public boolean hasFeature(ChannelFeature choosenFeature) {
        boolean found = false;
        for (ChannelFeature feature : features) {
            if (choosenFeature.equals(feature)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Resource lookup goes through LegacyUtils with the id from getRelatedDrawableId;
     * getRelatedBigDrawable does the same with the big id.
     */
    public Drawable getRelatedDrawable(Context context) {
        return LegacyUtils.getDrawable(context, getRelatedDrawableId());
    }

    public Drawable getRelatedBigDrawable(Context context) {
        return LegacyUtils.getDrawable(context, getRelatedBigDrawableId());
    }

    /**
     * Human-readable label that getVotedMessage inserts into its strings; distinct from toString,
     * which gives the JSON key.
     */
    public String getName() {

        String name = "";

        switch (this) {
            case TV_4FUN:
                name = "4FUN TV";
                break;
            case HITS_4FUN:
                name = "4FUN HITS";
                break;
            case FIT_4FUN:
                name = "4FUN DANCE";
                break;
        }

        return name;
    }

    /**
     * TV_4FUN and HITS_4FUN keep the default mipmap icon; only FIT_4FUN switches to the dance list
     * drawable.
     */
    public int getTopListResId() {
        int resId = R.mipmap.ic_toplist;
        switch (this) {
            case FIT_4FUN:
                resId = R.drawable.ic_list_dance;
                break;
        }
        return resId;
    }

    /**
     * Resolves getRelatedColorId through the activity's resources into a packed color value.
     */
    public int getRelatedColor(Activity activity) {
        return activity.getResources().getColor(getRelatedColorId());
    }

    /**
     * Same split as getTopListResId: only FIT_4FUN gets the dance title, and the rest keep the
     * 4fun title.
     */
    public int getTopListTitle() {
        int titleId = R.string.fragment_toplist_4fun;

        switch (this) {
            case FIT_4FUN:
                titleId = R.string.fragment_toplist_dance;
                break;
        }

        return titleId;
    }

    /**
     * Only TV_4FUN reports true; the others keep the false default.
     */
    public boolean hasSecretCode() {
        boolean hasCode = false;

        switch (this) {
            case TV_4FUN:
                hasCode = true;
                break;
        }

        return hasCode;
    }

    /**
     * Picks a string family by channel (TV_4FUN or every other channel) and a form by count: 0, 1,
     * or anything else, including negatives. Example: TV_4FUN with count 3 formats
     * toplist_many_votes_left_4fun_tv with 4FUN TV and 3. HITS_4FUN with count 1 uses
     * toplist_one_vote_left_dance_tv with 4FUN HITS.
     */
    public String getVotedMessage(Context context, int count) {
        String string;

        switch (this) {
            case TV_4FUN:
                switch (count) {
                    case 0:
                        string = context.getString(R.string.toplist_no_votes_left_4fun_tv, getName());
                        break;
                    case 1:
                        string = context.getString(R.string.toplist_one_vote_left_4fun_tv, getName());
                        break;
                    default:
                        string = context.getString(R.string.toplist_many_votes_left_4fun_tv, getName(), count);
                        break;
                }
                break;
            default:
                switch (count) {
                    case 0:
                        string = context.getString(R.string.toplist_no_votes_left_dance_tv, getName());
                        break;
                    case 1:
                        string = context.getString(R.string.toplist_one_vote_left_dance_tv, getName());
                        break;
                    default:
                        string = context.getString(R.string.toplist_many_votes_left_dance_tv, getName(), count);
                        break;
                }
                break;
        }

        return string;
    }
}
