/*
 * Records one post: its author, the user it answers, the message text and when it was written.
 * Values are fixed by the constructor and read through getters. Two posts by one author at one
 * instant count as the same post even if their text or the answered-to user differs.
 */
package net.velravan.fun_app.model;

import net.velravan.fun_app.model.user.User;

import org.joda.time.DateTime;

public class Post {
    private User authorProfile;
    private User profileAnsweredTo;
    private String message;
    private DateTime timestamp;

    public Post(User authorProfile, User profileAnsweredTo, String message, DateTime timestamp) {
        this.authorProfile = authorProfile;
        this.profileAnsweredTo = profileAnsweredTo;
        this.message = message;
        this.timestamp = timestamp;
    }

    public User getAuthorProfile() {
        return authorProfile;
    }

    public User getProfileAnsweredTo() {
        return profileAnsweredTo;
    }

    public String getMessage() {
        return message;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "net.velravan.fun_app.model.Post(authorProfile=" + authorProfile + ", profileAnsweredTo="
                + profileAnsweredTo + ", message=" + message + ", timestamp=" + timestamp + ")";
    }

    // equality is based on author and timestamp only
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Post)) return false;
        Post other = (Post) o;
        // Lets the other object's canEqual veto the match, as in Clip, so subclass overrides stay
        // symmetric.
        if (!other.canEqual(this)) return false;
        User thisAuthor = getAuthorProfile();
        User otherAuthor = other.getAuthorProfile();
        if (thisAuthor == null ? otherAuthor != null : !thisAuthor.equals(otherAuthor)) return false;
        DateTime thisTimestamp = getTimestamp();
        DateTime otherTimestamp = other.getTimestamp();
        // Joda's DateTime.equals compares both the millisecond instant and the chronology, time
        // zone included. The same moment expressed in two zones is therefore not equal here.
        if (thisTimestamp == null ? otherTimestamp != null : !thisTimestamp.equals(otherTimestamp)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        User author = getAuthorProfile();
        // Combines the author's hash and the timestamp's hash with multiplier 59, matching the two
        // fields equals checks; a null field contributes 0.
        result = result * 59 + (author == null ? 0 : author.hashCode());
        DateTime timestamp = getTimestamp();
        result = result * 59 + (timestamp == null ? 0 : timestamp.hashCode());
        return result;
    }

    public boolean canEqual(Object other) {
        return other instanceof Post;
    }
}
