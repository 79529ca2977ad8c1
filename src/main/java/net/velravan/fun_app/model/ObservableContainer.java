/*
 * Wraps either a Clip or a TvBlock together with a type string that tells which one applies, and
 * carries them across Android components as a Parcelable. Callers set the type and the matching
 * object through setters, then branch on isClip or isTvBlock before reading the clip or the block.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ObservableContainer implements Parcelable {
    private String type;
    private Clip clip;
    private TvBlock tvBlock;


    /**
     * Requires type to be set, because a null type throws NullPointerException here. "CLIP"
     * matches the tag Clip.getType returns.
     */
    public boolean isClip() {
        return type.equals("CLIP");
    }

    public boolean isTvBlock() {
        return type.equals("TV_BLOCK");
    }

    public String getType() {
        return type;
    }

    public Clip getClip() {
        return clip;
    }

    public TvBlock getTvBlock() {
        return tvBlock;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClip(Clip clip) {
        this.clip = clip;
    }

    public void setTvBlock(TvBlock tvBlock) {
        this.tvBlock = tvBlock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // Both slots are written even when one is null, and the reader gets null back for an empty
        // slot; type, clip, tvBlock is the order on both sides.
        dest.writeParcelable(this.clip, 0);
        dest.writeParcelable(this.tvBlock, 0);
    }

    public ObservableContainer() {
    }

    protected ObservableContainer(Parcel in) {
        this.type = in.readString();
        this.clip = in.readParcelable(Clip.class.getClassLoader());
        this.tvBlock = in.readParcelable(TvBlock.class.getClassLoader());
    }

    public static final Parcelable.Creator<ObservableContainer> CREATOR = new Parcelable.Creator<ObservableContainer>() {
        @Override
        public ObservableContainer createFromParcel(Parcel source) {
            return new ObservableContainer(source);
        }

        @Override
        public ObservableContainer[] newArray(int size) {
            return new ObservableContainer[size];
        }
    };
}
