/*
 * Holds one news entry: id, image, title, summary, a related media topic and required contact
 * data. The entry is read-only after creation and passes between Android components as a
 * Parcelable. createEmpty and isEmpty let callers represent, and test for, a news value whose id
 * has no characters instead of passing null. Equality and hashing depend on the id alone.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class News implements Parcelable {

    private String id;
    private Image image;
    private String title;
    private String summary;
    private RelatedMediaTopic relatedMediaTopic;
    /**
     * Gson maps the JSON key requiredContactData to this field; the annotation names the same key
     * as the field itself.
     */
    @SerializedName("requiredContactData")
    private RequiredContactData requiredContactData;

    /**
     * Sets only the id. requiredContactData is not assigned here and stays null, like the fields
     * set to null explicitly.
     */
    public News(String id) {
        this.id = id;
        image = null;
        title = null;
        summary = null;
        relatedMediaTopic = null;
    }

    public static News createEmpty() {
        return new News("");
    }

    /**
     * Dereferences id, so it needs a non-null id; for example, a News read from a Parcel that held
     * a null id throws NullPointerException here.
     */
    public boolean isEmpty() {
        return id.isEmpty();
    }

    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public RelatedMediaTopic getRelatedMediaTopic() {
        return relatedMediaTopic;
    }

    public RequiredContactData getRequiredContactData() {
        return requiredContactData;
    }

    @Override
    public String toString() {
        // Lists every field except requiredContactData.
        return "net.velravan.fun_app.model.News(id=" + id + ", image=" + image + ", title=" + title + ", summary="
                + summary + ", relatedMediaTopic=" + relatedMediaTopic + ")";
    }

    // equality is based on id only
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof News)) return false;
        News other = (News) o;
        // As in Clip, the other object's canEqual gets a say, so a subclass override keeps equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        String thisId = getId();
        String otherId = other.getId();
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        String id = getId();
        result = result * 59 + (id == null ? 0 : id.hashCode());
        return result;
    }

    public boolean canEqual(Object other) {
        return other instanceof News;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeParcelable(this.relatedMediaTopic, flags);
        dest.writeParcelable(this.requiredContactData, flags);
    }

    /**
     * Reads in writeToParcel's order; the two nested objects use their own class loaders to locate
     * their CREATORs.
     */
    protected News(Parcel in) {
        this.id = in.readString();
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.title = in.readString();
        this.summary = in.readString();
        this.relatedMediaTopic = in.readParcelable(RelatedMediaTopic.class.getClassLoader());
        this.requiredContactData = in.readParcelable(RequiredContactData.class.getClassLoader());
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
