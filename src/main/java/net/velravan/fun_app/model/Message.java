/*
 * Describes one inbox message from a sender: title, body, optional image, reply address, share
 * settings and a read flag. It is a mutable bean moved between Android components as a Parcelable,
 * with write and read methods that share one field order. Equality and hashing use only the id, so
 * a message stays equal to its earlier self after it is marked read or edited.
 */
package net.velravan.fun_app.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.velravan.fun_app.model.user.User;

import org.joda.time.DateTime;

public class Message implements Parcelable {
    private String id;
    private boolean read;
    private User sender;
    private long timestamp;
    private String title;
    private String body;
    private Image image;
    private String answerEmail;
    private ShareProperties shareProperties;

    /**
     * Only ever sets read to true; setRead is the way to clear it.
     */
    public void markAsRead() {
        this.read = true;
    }

    // timestamp is stored in seconds
    public DateTime getTimestamp() {
        // Multiplies by 1000 because Joda's DateTime takes milliseconds since the epoch. A stored
        // value of 60 gives the instant 60000 ms, one minute, after the epoch, in the default time
        // zone.
        return new DateTime(timestamp * 1000L);
    }

    public Message() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.sender, 0);
        dest.writeLong(this.timestamp);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.answerEmail);
        dest.writeParcelable(this.shareProperties, 0);
    }

    /**
     * Must read fields in writeToParcel's order: id, read byte, sender, timestamp, title, body,
     * image, answerEmail, shareProperties. A null nested object comes back as null.
     */
    protected Message(Parcel in) {
        this.id = in.readString();
        this.read = in.readByte() != 0;
        this.sender = in.readParcelable(User.class.getClassLoader());
        this.timestamp = in.readLong();
        this.title = in.readString();
        this.body = in.readString();
        this.image = in.readParcelable(Image.class.getClassLoader());
        this.answerEmail = in.readString();
        this.shareProperties = in.readParcelable(ShareProperties.class.getClassLoader());
    }

    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String pId) {
        id = pId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean pRead) {
        read = pRead;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User pSender) {
        sender = pSender;
    }

    /**
     * Takes the raw stored number rather than a DateTime; getTimestamp converts it on each call.
     */
    public void setTimestamp(long pTimestamp) {
        timestamp = pTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String pTitle) {
        title = pTitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String pBody) {
        body = pBody;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image pImage) {
        image = pImage;
    }

    public String getAnswerEmail() {
        return answerEmail;
    }

    public void setAnswerEmail(String pAnswerEmail) {
        answerEmail = pAnswerEmail;
    }

    public ShareProperties getShareProperties() {
        return shareProperties;
    }

    public void setShareProperties(ShareProperties pShareProperties) {
        shareProperties = pShareProperties;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Message)) return false;
        Message message = (Message) o;
        // Null-safe on id: two messages with null ids are equal, and hashCode returns 0 for both,
        // which keeps the two methods consistent.
        if (getId() != null ? !getId().equals(message.getId()) : message.getId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }
}
