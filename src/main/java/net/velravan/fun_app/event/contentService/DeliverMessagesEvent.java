/*
 * Carries a list of messages together with an unread count. The count is passed in separately and
 * is not worked out from the list.
 */
package net.velravan.fun_app.event.contentService;

import java.util.List;

import net.velravan.fun_app.model.Message;

public class DeliverMessagesEvent {
    private List<Message> messages;
    private int unreadMessagesNum;

    public DeliverMessagesEvent(List<Message> pMessages, int pUnreadMessagesNum) {
        messages = pMessages;
        unreadMessagesNum = pUnreadMessagesNum;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public int getUnreadMessagesNum() {
        return unreadMessagesNum;
    }
}
