/*
 * Holds a topic with its description, image, share link, contact-data requirement, subtopics and
 * photo-or-video type, and flattens itself into an Android Parcel. The write method and the Parcel
 * constructor must keep the same field order, because CREATOR rebuilds each Topic by reading
 * values back in sequence. Lombok derives accessors, equality and hash from id alone, and toString
 * leaves out requiredContactData.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Data
@EqualsAndHashCode(of = {"id"})
@ToString(exclude = {"requiredContactData"})
public class Topic implements Parcelable {

  String id;
  String name;
  String description;
  String imageUrl;
  String shareLink;
  @SerializedName("requiredContactData") RequiredContactData requiredContactData;
  ArrayList<Subtopic> subtopics;
  Type type;

  public Topic() {
  }

  public enum Type {
    PHOTO, VIDEO
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.description);
    dest.writeString(this.imageUrl);
    dest.writeString(this.shareLink);
    dest.writeParcelable(this.requiredContactData, flags);
    dest.writeTypedList(this.subtopics);
    // A null type is sent as -1 and any other as its ordinal, so VIDEO goes out as 1.
    dest.writeInt(this.type == null ? -1 : this.type.ordinal());
  }

  protected Topic(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.description = in.readString();
    this.imageUrl = in.readString();
    this.shareLink = in.readString();
    this.requiredContactData = in.readParcelable(RequiredContactData.class.getClassLoader());
    this.subtopics = in.createTypedArrayList(Subtopic.CREATOR);
    int tmpType = in.readInt();
    // The ordinal indexes Type.values(), so 1 restores VIDEO and -1 restores null.
    this.type = tmpType == -1 ? null : Type.values()[tmpType];
  }

  public static final Creator<Topic> CREATOR = new Creator<Topic>() {
    @Override public Topic createFromParcel(Parcel source) {
      return new Topic(source);
    }

    @Override public Topic[] newArray(int size) {
      return new Topic[size];
    }
  };

  // Pairs photo and video topic lists; as a non-static inner class, each instance is created
  // through an enclosing Topic.
  @Getter
  @EqualsAndHashCode
  @ToString
  public class Wrapper {
    ArrayList<Topic> photoTopics;
    ArrayList<Topic> videoTopics;

    public Wrapper(ArrayList<Topic> photoTopics,
        ArrayList<Topic> videoTopics) {
      this.photoTopics = photoTopics;
      this.videoTopics = videoTopics;
    }
  }

}
