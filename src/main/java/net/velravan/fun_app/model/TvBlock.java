/*
 * Models a scheduled TV block with start and end times, channel, image and lists of content items,
 * modules and news, and parcels itself for passing between Android components. Fields are written
 * in a fixed order and read back in that same order by the Parcel constructor, so any new field
 * must sit at matching positions in both. Equality and hash use only id and channel, so the same
 * id on two channels gives two distinct blocks.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import net.velravan.fun_app.model.modules.Module;
import org.joda.time.DateTime;

@Data
@EqualsAndHashCode(of = {"id", "channel"})
public class TvBlock implements ObservableObject, Parcelable {

  private String id;
  private String title;
  private DateTime start;
  private DateTime end;
  private String summary;
  private Image image;
  private boolean hideNextClip;
  private boolean dynamic; //Also exposed as isWantHave()
  private boolean chat;
  private Channel channel;
  private String url;

  private List<BlockItem> content;
  private List<Module> modules;
  private List<News> news;

  public TvBlock() {
  }

  // Type tag for ObservableObject, fixed at TV_BLOCK for every instance.
  @Override public String getType() {
    return "TV_BLOCK";
  }

  public boolean isWantHave() {
    return dynamic;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.title);
    // DateTime values go through Java serialization; the constructor casts them back.
    dest.writeSerializable(this.start);
    dest.writeSerializable(this.end);
    dest.writeString(this.summary);
    dest.writeParcelable(this.image, 0);
    // Each boolean takes one byte, 1 for true; the reader treats any non-zero byte as true.
    dest.writeByte(this.hideNextClip ? (byte) 1 : (byte) 0);
    dest.writeByte(this.dynamic ? (byte) 1 : (byte) 0);
    dest.writeByte(this.chat ? (byte) 1 : (byte) 0);
    // Channel is sent as its ordinal or -1 for null and decoded through Channel.values().
    dest.writeInt(this.channel == null ? -1 : this.channel.ordinal());
    dest.writeString(this.url);
    dest.writeTypedList(this.content);
    dest.writeTypedList(this.modules);
    dest.writeTypedList(this.news);
  }

  protected TvBlock(Parcel in) {
    this.id = in.readString();
    this.title = in.readString();
    this.start = (DateTime) in.readSerializable();
    this.end = (DateTime) in.readSerializable();
    this.summary = in.readString();
    this.image = in.readParcelable(Image.class.getClassLoader());
    this.hideNextClip = in.readByte() != 0;
    this.dynamic = in.readByte() != 0;
    this.chat = in.readByte() != 0;
    int tmpChannel = in.readInt();
    this.channel = tmpChannel == -1 ? null : Channel.values()[tmpChannel];
    this.url = in.readString();
    this.content = in.createTypedArrayList(BlockItem.CREATOR);
    this.modules = in.createTypedArrayList(Module.CREATOR);
    this.news = in.createTypedArrayList(News.CREATOR);
  }

  public static final Creator<TvBlock> CREATOR = new Creator<TvBlock>() {
    @Override public TvBlock createFromParcel(Parcel source) {
      return new TvBlock(source);
    }

    @Override public TvBlock[] newArray(int size) {
      return new TvBlock[size];
    }
  };
}
