/*
 * Pairs a clip's lyrics text with a second string of lyric lines. Both are fixed at construction,
 * since there are no setters, and they travel between Android components as a Parcelable. Equality
 * compares both strings, with null matching only null.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipLyrics implements Parcelable {
    private String lyricsText;
    private String lyricsLines;

    public ClipLyrics(String lyricsText, String lyricsLines) {
        this.lyricsText = lyricsText;
        this.lyricsLines = lyricsLines;
    }

    public String getLyricsText() {
        return lyricsText;
    }

    public String getLyricsLines() {
        return lyricsLines;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ClipLyrics)) return false;
        ClipLyrics other = (ClipLyrics) o;
        if (lyricsText == null ? other.lyricsText != null : !lyricsText.equals(other.lyricsText)) return false;
        if (lyricsLines == null ? other.lyricsLines != null : !lyricsLines.equals(other.lyricsLines)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Uses the same 59-multiplier scheme as Clip over both strings, so objects that are equal
        // share a hash; with both strings null the hash is 3481.
        result = result * 59 + (lyricsText == null ? 0 : lyricsText.hashCode());
        result = result * 59 + (lyricsLines == null ? 0 : lyricsLines.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "net.velravan.fun_app.model.ClipLyrics(lyricsText=" + lyricsText + ", lyricsLines=" + lyricsLines + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lyricsText);
        dest.writeString(this.lyricsLines);
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them, text first. Swapping the order
     * on either side would swap the fields after a round trip.
     */
    protected ClipLyrics(Parcel in) {
        this.lyricsText = in.readString();
        this.lyricsLines = in.readString();
    }

    public static final Parcelable.Creator<ClipLyrics> CREATOR = new Parcelable.Creator<ClipLyrics>() {
        @Override
        public ClipLyrics createFromParcel(Parcel source) {
            return new ClipLyrics(source);
        }

        @Override
        public ClipLyrics[] newArray(int size) {
            return new ClipLyrics[size];
        }
    };
}
