/*
 * Holds the id string of one message, exactly as passed in.
 */
package net.velravan.fun_app.event.contentService;

public class MessageReadEvent {
    private String id;

    public MessageReadEvent(String pId) {
        id = pId;
    }

    public String getId() {
        return id;
    }
}
