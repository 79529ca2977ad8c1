/*
 * Keeps the user's inbox in memory and refreshes it from the API. A PeriodicTask runs
 * updateMessages, but skips it while no activity is visible, and callers can force a run. Each
 * request asks only for messages since the last successful fetch and prepends them to the stored
 * list. It then saves the unread count to preferences and posts a DeliverMessagesEvent.
 * ContentService calls start, stop, clear and shutDown around login, logout and its own
 * destruction.
 */
package net.velravan.fun_app.background.content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.velravan.fun_app.FunAppApp;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.api.ApiCallback;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.event.contentService.DeliverMessagesEvent;
import net.velravan.fun_app.event.contentService.MessageReadEvent;
import net.velravan.fun_app.model.Message;

import org.joda.time.DateTime;

public class InboxUpdateManager {
    /**
     * Period handed to the PeriodicTask between inbox polls.
     */
    private static final int UPDATE_TIME_MESSAGES = 180000;

    private IApiClient client;
    private IPreferences prefs;
    private IEventBus bus;

    private PeriodicTask inboxDownloadTask;

    /**
     * Set while a request is in flight, so overlapping triggers are dropped instead of sending
     * parallel requests; both callbacks clear it.
     */
    private boolean requestLock = false;

    /**
     * Since-time for the next request. It starts at a fixed early moment, and clear restores that
     * value.
     */
    private DateTime lastUpdateTime = new DateTime(2010, 1, 1, 0, 0);
    private List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());

    public InboxUpdateManager(IApiClient client, IPreferences prefs, IEventBus bus) {
        this.client = client;
        this.prefs = prefs;
        this.bus = bus;
        // The sign-in state is read once here and passed to the task.
        inboxDownloadTask = new PeriodicTask(UPDATE_TIME_MESSAGES, prefs.isSignedIn(), new PeriodicTask.Command() {
            @Override
            public void execute() {
                if (FunAppApp.isActivityVisible())
                    updateMessages();
            }
        });
    }

    private void updateMessages() {
        if (!requestLock) {
            requestLock = true;
            // Captured before the call, so messages that arrive while the request runs fall after
            // the next since-time and are fetched on the next poll.
            final DateTime now = DateTime.now();
            client.getMessages(lastUpdateTime, new ApiCallback<List<Message>>() {

                @Override
                public void onSuccess(List<Message> newMessages) {
                    lastUpdateTime = now;
                    if (!newMessages.isEmpty()) {
                        // Copied into a mutable list because joinMessages reverses its argument in
                        // place.
                        messages = joinMessages(new ArrayList<Message>(newMessages));
                    }
                    // The count and the event go out even when nothing new arrived, so listeners
                    // get the current state after every successful poll.
                    int unreadMessagesCount = countUnreadMessages(messages);
                    notifyMessagesUpdated(unreadMessagesCount);
                    requestLock = false;
                }

                @Override
                public void onFailure(ApiErrorType errorType, int errorCode, Object errorResponse) {
                    requestLock = false;
                }
            });
        }
    }

    public void forceUpdateMessages() {
        inboxDownloadTask.updateNow();
    }

    private int countUnreadMessages(List<Message> savedMessages) {
        int count = 0;
        for (Message message : savedMessages) {
            if (!message.isRead())
                count++;
        }
        return count;
    }

    /**
     * Reverses the new batch and puts it ahead of the stored list; for example, stored [C] and new
     * [D, E] give [E, D, C].
     */
    private List<Message> joinMessages(ArrayList<Message> newMessages) {
        Collections.reverse(newMessages);
        List<Message> newList = new ArrayList<>(newMessages);
        newList.addAll(messages);
        return newList;
    }

    private void notifyMessagesUpdated(int unreadMessagesCount) {
        prefs.setUnreadMessagesCount(unreadMessagesCount);
        bus.post(new DeliverMessagesEvent(new ArrayList<Message>(messages), unreadMessagesCount));
    }

    public void shutDown() {
        inboxDownloadTask.stop();
        // Resets the saved unread count so no stale count remains once the service is gone.
        prefs.setUnreadMessagesCount(0);
    }

    public void start() {
        inboxDownloadTask.updateNow();
    }

    public void stop() {
        inboxDownloadTask.stop();
    }

    /**
     * Resets the since-time and drops the stored messages, so the next fetch starts over.
     */
    public synchronized void clear() {
        lastUpdateTime = new DateTime(2010, 1, 1, 0, 0);
        messages = new ArrayList<>();
    }

    public List<Message> getMessages() {
        // Returns a copy so callers can iterate it without touching the stored list.
        return new ArrayList<>(messages);
    }

    /**
     * Marks the first message with a matching id as read and stops searching.
     */
    public void onEvent(MessageReadEvent event) {
        for (Message message : messages) {
            if (message.getId().equals(event.getId())) {
                message.markAsRead();
                break;
            }
        }
    }
}
