/*
 * Tests FunBotService, which keeps a foreground notification titled "FunBot" showing the latest
 * bot message from the server's chat. It is started either through the profile screen's switch or
 * directly with Robolectric's service controller. The main looper's idleFor stands in for time
 * passing. One refresh is expected every 60 seconds, and a second start must not add a second
 * cycle. After destroy, nothing may stay scheduled.
 */
package net.velravan.fun_app.background.funbot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.rey.material.widget.Switch;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import net.velravan.fun_app.AppTest;
import net.velravan.fun_app.R;
import net.velravan.fun_app.api.IApiClient;
import net.velravan.fun_app.ui.activity.main.MainActivity;
import net.velravan.fun_app.ui.fragment.profile.ProfileFragment;

public class FunBotServiceTest extends AppTest {

    @Test
    public void theSettingsSwitchStartsFunBotShowingTheLatestBotMessage() throws Exception {
        signIn("token-ala");
        MainActivity activity = startApp();
        // The FunBot switch sits on tab 2 of the profile's TabHost. Toggling it only records a
        // service start, which Robolectric does not run.
        activity.goTo(ProfileFragment.instanceOf("u1", true));
        ((TabHost) activity.findViewById(R.id.tabHost2)).setCurrentTab(2);
        ((Switch) activity.findViewById(R.id.switchFunBot)).toggle();

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(FunBotService.class.getName(), started.getComponent().getClassName());
        // The recorded intent is then run by hand, with a create and one start command, as Android
        // would do.
        ServiceController<FunBotService> bot = Robolectric.buildService(FunBotService.class, started).create().startCommand(0, 1);
        waitFor(() -> shadowOf(bot.get()).getLastForegroundNotification() != null);
        Notification n = shadowOf(bot.get()).getLastForegroundNotification();
        assertEquals("FunBot", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Głosujcie w ankiecie na antenie!", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aSecondStartKeepsOneRefreshAMinute() throws Exception {
        ServiceController<FunBotService> bot = Robolectric.buildService(FunBotService.class).create();
        IApiClient client = bot.get().client;
        int[] requests = {0};
        // A proxy counts getNotificationText calls and passes every call on to the service's own
        // client, so the real requests still reach the server.
        bot.get().client = (IApiClient) Proxy.newProxyInstance(IApiClient.class.getClassLoader(), new Class<?>[]{IApiClient.class}, (proxy, method, args) -> {
            if (method.getName().equals("getNotificationText")) requests[0]++;
            return method.invoke(client, args);
        });
        // Two starts in a row. After idle runs what is due now, first holds the requests of both
        // starts. The next minute must add exactly one more; if each start kept its own timer, it
        // would add two.
        bot.startCommand(0, 1).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        int first = requests[0];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(first + 1, requests[0]);
        bot.destroy();
    }

    @Test
    public void funBotRefreshesEveryMinuteAndStopsWhenStopped() throws Exception {
        ServiceController<FunBotService> bot = Robolectric.buildService(FunBotService.class).create().startCommand(0, 1);
        waitFor(() -> shadowOf(bot.get()).getLastForegroundNotification() != null);
        // The server's data is also read by its threads, so it is changed under the server's lock.
        // The new post copies channel, author and timestamp from the third post and differs only
        // in its message.
        synchronized (server) {
            JsonObject post = server.data().getAsJsonArray("chat").get(2).getAsJsonObject();
            JsonObject newer = new JsonObject();
            newer.add("channel", post.get("channel"));
            newer.add("authorProfile", post.get("authorProfile"));
            newer.add("timestamp", post.get("timestamp"));
            newer.addProperty("message", "Za minutę wyniki ankiety!");
            server.data().getAsJsonArray("chat").add(newer);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> "Za minutę wyniki ankiety!".equals(shadowOf(bot.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT)));

        bot.destroy();
        // 61 seconds passes the next minute mark. A next-task time of zero means destroy left
        // nothing queued on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
