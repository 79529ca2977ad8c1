/*
 * Android service that coordinates content updates through the app's event bus. On creation it
 * takes the preferences, API client and bus from Dependencies and builds three managers:
 * ServerUpdateManager fetches schedules, LocalUpdateManager decides what is playing now, and
 * InboxUpdateManager keeps the messages. Bus events are routed to the matching manager. The two
 * managers that receive the service call back into the public methods at the bottom to request
 * schedules, hand over new blocks or report failures. onDestroy unregisters from the bus and shuts
 * all three managers down.
 */
package net.velravan.fun_app.background.content;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.api.ApiCallback;
import net.velravan.fun_app.api.ApiErrorType;
import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.event.ContentUpdateFailedEvent;
import net.velravan.fun_app.event.LogInEvent;
import net.velravan.fun_app.event.LogoutEvent;
import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.event.contentService.ContentRefreshFastEvent;
import net.velravan.fun_app.event.contentService.ContentRefreshSlowEvent;
import net.velravan.fun_app.event.contentService.DeliverMessagesEvent;
import net.velravan.fun_app.event.contentService.MessageReadEvent;
import net.velravan.fun_app.event.contentService.SyncMessagesEvent;
import net.velravan.fun_app.event.contentService.UpdateNewsNowEvent;
import net.velravan.fun_app.event.contentService.UpdateRequestEvent;
import net.velravan.fun_app.event.response.ResponseScheduleUpdatedEvent;
import net.velravan.fun_app.model.Message;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.model.UpdateMessagesRequestEvent;
import net.velravan.fun_app.model.UpdatePlayerEvent;
import net.velravan.fun_app.ui.fragment.player.UpdatePlayerContentEvent;

public class ContentService extends Service {

    IPreferences prefs;
    IApiClient client;
    IEventBus bus;

    private LocalUpdateManager localUpdateManager;
    private ServerUpdateManager serverUpdateManager;
    private InboxUpdateManager inboxUpdateManager;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = Dependencies.instanceOfPreferences();
        client = Dependencies.instanceOfApiClient();
        bus = Dependencies.instanceOfEventBus();
        bus.register(this);
        // This call must follow the dependency lookups, because the managers are built from
        // client, prefs and bus.
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops bus events from reaching managers that are being shut down.
        bus.unregister(this);
        serverUpdateManager.shutDown();
        localUpdateManager.shutDown();
        inboxUpdateManager.shutDown();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int commant = super.onStartCommand(intent, flags, startId);
        // Each start request makes the local manager republish the item that should be playing
        // now.
        localUpdateManager.sendCurrentContent();
        return commant;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void init() {
        localUpdateManager = new LocalUpdateManager(this, bus);
        serverUpdateManager = new ServerUpdateManager(this, client);
        inboxUpdateManager = new InboxUpdateManager(client, prefs, bus);

        // A schedule fetch starts at once. The device token is registered here only for a
        // signed-in user; otherwise LogInEvent registers it later.
        serverUpdateManager.updateSchedule();
        if (prefs.isSignedIn()) registerDeviceToken();
    }

    private void registerDeviceToken() {
        // Sends the current Firebase instance token; the callback takes no action on either
        // outcome.
        client.updateDeviceToken(FirebaseInstanceId.getInstance().getToken(), new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
            }

            @Override
            public void onFailure(ApiErrorType errorType, int httpStatus, Object body) {
            }
        });
    }

    public void onEvent(ResponseScheduleUpdatedEvent event) {
        // The server timestamp from a schedule response calibrates TimeManager, and
        // LocalUpdateManager reads that clock through getServerTimeNow when it matches blocks to
        // the current time.
        TimeManager.calibrateDelay(event.getTimestamp());
    }

    public void onEvent(UpdateRequestEvent event) {
        serverUpdateManager.updateSchedule();
    }

    public void onEvent(UpdateMessagesRequestEvent event) {
        inboxUpdateManager.forceUpdateMessages();
    }

    public void onEvent(UpdatePlayerEvent event) {
        localUpdateManager.sendCurrentContent();
    }

    public void onEvent(UpdateNewsNowEvent event) {
        localUpdateManager.updateNewsNow();
    }

    // Slow content refreshing, rare requests for new content
    public void onEvent(ContentRefreshSlowEvent event) {
        serverUpdateManager.setSlowRefresh();
    }

    // Fast content refreshing, frequent requests for new content
    public void onEvent(ContentRefreshFastEvent event) {
        serverUpdateManager.setFastRefresh();
    }

    // update player content
    public void onEvent(UpdatePlayerContentEvent event) {
        localUpdateManager.sendCurrentContent();
    }

    public void onEvent(LogInEvent event) {
        // Login triggers an immediate inbox update and registers the device token, which init
        // skipped while the user was signed out.
        inboxUpdateManager.start();
        registerDeviceToken();
    }

    public void onEvent(LogoutEvent event) {
        // Polling stops before the stored messages and their since-time are cleared, so a poll
        // cannot refill the list, and the next login fetches from the start.
        inboxUpdateManager.stop();
        inboxUpdateManager.clear();
    }

    public void onEvent(MessageReadEvent event) {
        inboxUpdateManager.onEvent(event);
    }

    public void onEvent(SyncMessagesEvent event) {
        // Answers at once from a copy of the cached messages; for example, three messages with one
        // read give an unread count of 2. The forced update afterwards may post a second
        // DeliverMessagesEvent with fresher data.
        List<Message> messages = inboxUpdateManager.getMessages();
        int unreadNum = 0;
        for (Message message : messages)
            if (!message.isRead())
                unreadNum++;
        bus.post(new DeliverMessagesEvent(messages, unreadNum));
        inboxUpdateManager.forceUpdateMessages();
    }

    /**
     * LocalUpdateManager calls this when the current block is a want-have block and no item in it
     * is playing.
     */
    public void onInstantScheduleRequest() {
        serverUpdateManager.updateSchedule();
    }

    /**
     * LocalUpdateManager calls this when no schedule is loaded or no block covers the current
     * time.
     */
    public void onNoMoreContent() {
        serverUpdateManager.updateSchedule();
    }

    /**
     * New blocks go straight to the local manager, which immediately works out what is playing.
     */
    public void onContentUpdated(List<TvBlock> tvBlocks) {
        localUpdateManager.onNewContent(tvBlocks);
    }

    public void onUpdateFailed(boolean isNetwork) {
        // Failures are posted on the bus, flagged by whether they were network errors.
        bus.post(new ContentUpdateFailedEvent(isNetwork));
    }
}
