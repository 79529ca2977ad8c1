/*
 * Holds one clip's metadata as a mutable bean filled through setters, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must list fields in the
 * same order, because a Parcel is read back by position; the CREATOR field is what Android uses to
 * rebuild instances. Since equals and hashCode ignore artist, title, likes and the rest, editing
 * those through setters never changes a clip's hash. A clip kept in a HashSet or as a map key
 * therefore stays findable after such edits, but not after setId or setChannel.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Clip implements ObservableObject, Parcelable {
    private String id;
    private String artist;
    private String title;
    private int likes;
    private Channel channel;
    private String link;
    private String summary;
    private ClipLyrics clipLyrics;
    private boolean isDedicateable;
    private boolean isNew;
    private Image image;

    /**
     * Returns the fixed tag "CLIP", the same string ObservableContainer.isClip compares its type
     * against.
     */
    @Override
    public String getType() {
        return "CLIP";
    }

    @Override
    public String getId() {
        return id;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public int getLikes() {
        return likes;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    public String getLink() {
        return link;
    }

    public String getSummary() {
        return summary;
    }

    public ClipLyrics getClipLyrics() {
        return clipLyrics;
    }

    public boolean isDedicateable() {
        return isDedicateable;
    }

    public boolean isNew() {
        return isNew;
    }

    public Image getImage() {
        return image;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setClipLyrics(ClipLyrics clipLyrics) {
        this.clipLyrics = clipLyrics;
    }

    public void setDedicateable(boolean isDedicateable) {
        this.isDedicateable = isDedicateable;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "net.velravan.fun_app.model.Clip(id=" + id + ", artist=" + artist + ", title=" + title + ", likes="
                + likes + ", channel=" + channel + ", link=" + link + ", summary=" + summary + ", clipLyrics="
                + clipLyrics + ", isDedicateable=" + isDedicateable + ", isNew=" + isNew + ", image=" + image + ")";
    }

    // equality is based on id and channel only
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Clip)) return false;
        Clip other = (Clip) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain Clip, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        String thisId = getId();
        String otherId = other.getId();
        // Null-safe comparison: two null ids count as equal, while a null id and a non-null id do
        // not.
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) return false;
        Channel thisChannel = getChannel();
        Channel otherChannel = other.getChannel();
        if (thisChannel == null ? otherChannel != null : !thisChannel.equals(otherChannel)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields equals checks, so equal clips hash alike. A null field adds 0,
        // so with both fields null the result is (1*59+0)*59+0 = 3481.
        int result = 1;
        String id = getId();
        result = result * 59 + (id == null ? 0 : id.hashCode());
        Channel channel = getChannel();
        result = result * 59 + (channel == null ? 0 : channel.hashCode());
        return result;
    }

    public boolean canEqual(Object other) {
        return other instanceof Clip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.artist);
        dest.writeString(this.title);
        dest.writeInt(this.likes);
        // Channel is written as its enum ordinal, with -1 standing for null. The reader maps it
        // back through Channel.values(), so both sides need the same constant order.
        dest.writeInt(this.channel == null ? -1 : this.channel.ordinal());
        dest.writeString(this.link);
        dest.writeString(this.summary);
        dest.writeParcelable(this.clipLyrics, 0);
        // Each flag takes one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isDedicateable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.image, 0);
    }

    /**
     * Leaves every field at its default (null, 0 or false) until the setters run.
     */
    public Clip() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
     * field on one side only shifts every later read.
     */
    protected Clip(Parcel in) {
        this.id = in.readString();
        this.artist = in.readString();
        this.title = in.readString();
        this.likes = in.readInt();
        int tmpChannel = in.readInt();
        this.channel = tmpChannel == -1 ? null : Channel.values()[tmpChannel];
        this.link = in.readString();
        this.summary = in.readString();
        // Nested objects are loaded through their own class loaders, which readParcelable uses to
        // find their CREATOR.
        this.clipLyrics = in.readParcelable(ClipLyrics.class.getClassLoader());
        this.isDedicateable = in.readByte() != 0;
        this.isNew = in.readByte() != 0;
        this.image = in.readParcelable(Image.class.getClassLoader());
    }

    public static final Parcelable.Creator<Clip> CREATOR = new Parcelable.Creator<Clip>() {
        @Override
        public Clip createFromParcel(Parcel source) {
            return new Clip(source);
        }

        @Override
        public Clip[] newArray(int size) {
            return new Clip[size];
        }
    };
}
