/*
 * Carries one dedication: text naming the receiver, a comment, the target channel and an id
 * string. All four values are set once in the constructor and only read afterwards. equals and
 * hashCode cover every field, so two dedications match only when all four do, with null equal to
 * null.
 */
package net.velravan.fun_app.model;

public class Dedication {
    private String receiverText;
    private String comment;
    private Channel channel;
    private String dedicate_id;

    public Dedication(final String receiverText, final String comment, final Channel channel, final String dedicate_id) {
        this.receiverText = receiverText;
        this.comment = comment;
        this.channel = channel;
        this.dedicate_id = dedicate_id;
    }

    public String getReceiverText() {
        return receiverText;
    }

    public String getComment() {
        return comment;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getDedicate_id() {
        return dedicate_id;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Dedication)) return false;
        Dedication other = (Dedication) o;
        if (receiverText == null ? other.receiverText != null : !receiverText.equals(other.receiverText)) return false;
        if (comment == null ? other.comment != null : !comment.equals(other.comment)) return false;
        // Channel is an enum, so equals here is identity: the same constant means equal.
        if (channel == null ? other.channel != null : !channel.equals(other.channel)) return false;
        if (dedicate_id == null ? other.dedicate_id != null : !dedicate_id.equals(other.dedicate_id)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + (receiverText == null ? 0 : receiverText.hashCode());
        result = result * 59 + (comment == null ? 0 : comment.hashCode());
        result = result * 59 + (channel == null ? 0 : channel.hashCode());
        // With all four fields null, 1 is multiplied by 59 four times, giving 12117361.
        result = result * 59 + (dedicate_id == null ? 0 : dedicate_id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "net.velravan.fun_app.model.Dedication(receiverText=" + receiverText + ", comment=" + comment
                + ", channel=" + channel + ", dedicate_id=" + dedicate_id + ")";
    }
}
