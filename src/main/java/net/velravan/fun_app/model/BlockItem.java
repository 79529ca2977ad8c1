/*
 * Parcelable schedule entry with a category, start and end times, an optional clip or clip id, an
 * optional advertisement and related news ids. isClip and haveAdvertisement test whether the
 * nested parts are usable. The Parcel constructor reads fields in the same order writeToParcel
 * writes them. Gson maps the SerializedName JSON keys, including the capitalised Clip, ClipId and
 * Adv.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/*
    TODO: Use something else than com.google.gson.annotations.SerializedName?
 */

@ToString
@EqualsAndHashCode
public class BlockItem implements Parcelable {
    @SerializedName("category")
    private BlockItemCategory category;
    @SerializedName("start")
    private DateTime start;
    @SerializedName("end")
    private DateTime end;
    @SerializedName("Clip")
    private Clip clip;
    @SerializedName("ClipId")
    private String clipId;
    /**
     * The field name Adv matches its JSON key, and Lombok's equality and toString include it like
     * every other field.
     */
    @SerializedName("Adv")
    private Advertisement Adv;
    @SerializedName("relatedNews")
    private List<NewsId> relatedNews;

    public BlockItem(BlockItemCategory category, DateTime start, DateTime end, Clip clip, String clipId, Advertisement Adv, List<NewsId> relatedNews) {
        this.category = category;
        this.start = start;
        this.end = end;
        this.clip = clip;
        this.clipId = clipId;
        this.Adv = Adv;
        this.relatedNews = relatedNews;
    }

    /**
     * Needs both the CLIP category and a non-null clip, so a CLIP item carrying only clipId yields
     * false. Calling equals on the constant keeps a null category from throwing.
     */
    public boolean isClip() {
        return BlockItemCategory.CLIP.equals(category) && clip != null;
    }

    /**
     * An advertisement without an image URL counts as absent.
     */
    public boolean haveAdvertisement() {
        return getAdv() != null && getAdv().getImageUrl() != null;
    }

    public BlockItemCategory getCategory() {
        return category;
    }

    public DateTime getStart() {
        return start;
    }

    public DateTime getEnd() {
        return end;
    }

    public Clip getClip() {
        return clip;
    }

    public String getClipId() {
        return clipId;
    }

    public Advertisement getAdv() {
        return Adv;
    }

    public List<NewsId> getRelatedNews() {
        return relatedNews;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Category travels as its ordinal, or -1 for null, so BlockItemCategory declaration order
        // must match between writer and reader.
        dest.writeInt(this.category == null ? -1 : this.category.ordinal());
        dest.writeSerializable(this.start);
        dest.writeSerializable(this.end);
        // Nested Parcelables are written with their class name, which is why the reader passes
        // Clip and Advertisement class loaders to readParcelable.
        dest.writeParcelable(this.clip, 0);
        dest.writeString(this.clipId);
        dest.writeParcelable(this.Adv, flags);
        // A null list is written as length -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.relatedNews);
    }

    protected BlockItem(Parcel in) {
        int tmpCategory = in.readInt();
        this.category = tmpCategory == -1 ? null : BlockItemCategory.values()[tmpCategory];
        this.start = (DateTime) in.readSerializable();
        this.end = (DateTime) in.readSerializable();
        this.clip = in.readParcelable(Clip.class.getClassLoader());
        this.clipId = in.readString();
        this.Adv = in.readParcelable(Advertisement.class.getClassLoader());
        // NewsId.CREATOR rebuilds each element; this only matches data written with writeTypedList
        // above.
        this.relatedNews = in.createTypedArrayList(NewsId.CREATOR);
    }

    public static final Parcelable.Creator<BlockItem> CREATOR = new Parcelable.Creator<BlockItem>() {
        @Override
        public BlockItem createFromParcel(Parcel source) {
            return new BlockItem(source);
        }

        @Override
        public BlockItem[] newArray(int size) {
            return new BlockItem[size];
        }
    };

}
