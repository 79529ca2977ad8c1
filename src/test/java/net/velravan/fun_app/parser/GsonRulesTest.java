/*
 * Parses sample server JSON with the Gson from Dependencies and checks its custom rules. Schedule
 * modules become a class chosen by type and subtype, and a push body fills only the part its type
 * names. The providers list is read from one element per channel, and dates and booleans use the
 * server's text forms. Module classes and start dates are also checked after a Parcel round trip
 * and after a Gson write and reread. The last check covers TimeManager's calibration against a
 * server time string, then sets it back.
 */
package net.velravan.fun_app.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.background.content.TimeManager;
import net.velravan.fun_app.model.AchievementType;
import net.velravan.fun_app.model.BlockItemCategory;
import net.velravan.fun_app.model.InfoType;
import net.velravan.fun_app.model.ProvidersList;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.model.modules.CompleteTextQuizModule;
import net.velravan.fun_app.model.modules.ImageQuizModule;
import net.velravan.fun_app.model.modules.Module;
import net.velravan.fun_app.model.modules.PollModule;
import net.velravan.fun_app.model.modules.TvChatModule;
import net.velravan.fun_app.model.modules.UnknownModule;
import net.velravan.fun_app.model.modules.VersusModule;
import net.velravan.fun_app.model.modules.WantHaveModule;
import net.velravan.fun_app.model.notification.NotificationModel;

/** The rules of the Gson that Dependencies builds, which every answer of the server passes. */
@RunWith(RobolectricTestRunner.class)
public class GsonRulesTest {

    /**
     * The same Gson the app uses for server answers, so its registered adapters are what these
     * tests exercise.
     */
    private final Gson gson = Dependencies.instanceOfGson();

    /**
     * Builds one module with the fields a quiz or poll reads. The id joins type and subtype, e.g.
     * "quizimageQuiz", and "answers" holds the single answer a1.
     */
    private static String module(String type, String subtype) {
        return "{\"type\":\"" + type + "\",\"subtype\":\"" + subtype + "\",\"id\":\"" + type + subtype + "\","
                + "\"start\":\"Tue, 15 Nov 2016 07:00:00 +0000\",\"end\":\"Tue, 15 Nov 2016 08:00:00 +0000\","
                + "\"info\":\"i\",\"prizeInfo\":\"p\",\"imageUrl\":\"u\",\"answers\":[{\"id\":\"a1\",\"value\":\"v\"}]}";
    }

    @Test
    public void scheduleBuildsEachModuleTypeAndSubtypeAndKeepsThemThroughAParcelAndTheStoredJson() {
        // Eight modules, in the order of expected below. The subtype picks the quiz or poll class.
        // A quiz with subtype "other" and the "karaoke" type both become UnknownModule, and
        // chcesz-masz and tv-chat have empty subtypes. "dynamic" is the string "1". The content
        // has an "Adv" item with its own "Adv" object and a "Karaoke" item.
        String json = "[{\"id\":\"b1\",\"start\":\"Tue, 15 Nov 2016 07:00:00 +0000\",\"dynamic\":\"1\",\"hideNextClip\":false,"
                + "\"content\":[{\"category\":\"Adv\",\"Adv\":{\"imageUrl\":\"a.jpg\"}},{\"category\":\"Karaoke\"}],"
                + "\"modules\":[" + module("quiz", "imageQuiz") + "," + module("quiz", "completeQuiz") + ","
                + module("quiz", "other") + "," + module("poll", "versus") + "," + module("poll", "classic") + ","
                + module("chcesz-masz", "") + "," + module("tv-chat", "") + "," + module("karaoke", "") + "]}]";
        List<TvBlock> blocks = gson.fromJson(json, new TypeToken<List<TvBlock>>() {}.getType());
        TvBlock block = blocks.get(0);
        Class<?>[] expected = {ImageQuizModule.class, CompleteTextQuizModule.class, UnknownModule.class,
                VersusModule.class, PollModule.class, WantHaveModule.class, TvChatModule.class, UnknownModule.class};
        assertModules(expected, block.getModules());
        assertEquals("a1", ((PollModule) block.getModules().get(4)).getAnswers().get(0).getId());
        assertTrue(block.isWantHave());
        assertEquals(BlockItemCategory.ADV, block.getContent().get(0).getCategory());
        assertTrue(block.getContent().get(0).haveAdvertisement());
        // The category "Karaoke" reads as OTHER.
        assertEquals(BlockItemCategory.OTHER, block.getContent().get(1).getCategory());

        Parcel parcel = Parcel.obtain();
        block.writeToParcel(parcel, 0);
        // The read position is reset to 0. Otherwise createFromParcel would start after the data
        // just written.
        parcel.setDataPosition(0);
        TvBlock copy = TvBlock.CREATOR.createFromParcel(parcel);
        assertModules(expected, copy.getModules());
        // Start dates are compared too, so a module's fields survive along with its class.
        assertEquals(block.getModules().get(0).getStart(), copy.getModules().get(0).getStart());

        List<TvBlock> stored = gson.fromJson(gson.toJson(blocks), new TypeToken<List<TvBlock>>() {}.getType());
        assertModules(expected, stored.get(0).getModules());
        assertEquals(block.getModules().get(0).getStart(), stored.get(0).getModules().get(0).getStart());
    }

    /**
     * Compares whole class lists, so a failure prints both orders in full.
     */
    private static void assertModules(Class<?>[] expected, List<Module> modules) {
        List<Class<?>> actual = new ArrayList<>();
        for (Module module : modules) {
            actual.add(module.getClass());
        }
        assertEquals(java.util.Arrays.asList(expected), actual);
    }

    @Test
    public void pushBodyKeepsOnlyTheKindItsTypeNames() {
        // The uppercase type "CLIP" still fills observed, and fields outside that kind, such as
        // deeplink_url, are kept on the model.
        NotificationModel observed = gson.fromJson(
                "{\"title\":\"t\",\"alert\":\"a\",\"deeplink_url\":\"fun://x\",\"type\":\"CLIP\",\"displayName\":\"Hit\",\"channel\":\"4fun\"}",
                NotificationModel.class);
        assertEquals("Hit", observed.getObserved().getDisplayName());
        assertEquals("fun://x", observed.getDeeplinkUrl());
        assertNull(observed.getAchievement());
        assertNull(observed.getInfo());

        // A type naming an achievement fills only achievement, with its count.
        NotificationModel achievement = gson.fromJson("{\"type\":\"selfie\",\"count\":3}", NotificationModel.class);
        assertEquals(AchievementType.SELFIE, achievement.getAchievement().getType());
        assertEquals(3, achievement.getAchievement().getCount());
        assertNull(achievement.getObserved());

        NotificationModel info = gson.fromJson("{\"type\":\"notification_vip\",\"vipName\":\"Ola\","
                + "\"timestamp\":\"Tue, 15 Nov 2016 07:12:31 +0000\"}", NotificationModel.class);
        assertEquals(InfoType.NOTIFICATION_VIP, info.getInfo().getType());
        assertEquals("Ola", info.getInfo().getVipName());
        assertNotNull(info.getInfo().getTimestamp());

        // The type "tvblock" fills none of the three kinds, while alert still becomes the message.
        NotificationModel text = gson.fromJson("{\"alert\":\"Hej\",\"type\":\"tvblock\"}", NotificationModel.class);
        assertEquals("Hej", text.getMessage());
        assertNull(text.getObserved());
        assertNull(text.getAchievement());
        assertNull(text.getInfo());
    }

    @Test
    public void providersListTakesEachChannelsListFromItsOwnElement() {
        // The JSON is an array of one-key objects, and each channel's list comes from its own
        // element. tvMjuzik, absent here, reads as an empty list, not null.
        ProvidersList list = gson.fromJson("[{\"tvDisco\":[{\"providerName\":\"Sat\",\"channelNumber\":\"7\"}]},"
                + "{\"tv4Fun\":[{\"providerName\":\"Kabel\",\"channelNumber\":\"41\"},{\"providerName\":\"Sat\",\"channelNumber\":\"104\"}]}]",
                ProvidersList.class);
        assertEquals(2, list.getTv4Fun().size());
        assertEquals("41", list.getTv4Fun().get(0).getChannelNumber());
        assertEquals("Sat", list.getTvDisco().get(0).getProviderName());
        assertTrue(list.getTvMjuzik().isEmpty());
    }

    @Test
    public void datesAndBooleansInTheServersFormats() {
        DateTime expected = new DateTime(2016, 11, 15, 7, 12, 31, DateTimeZone.UTC);
        // The two zoned forms read as UTC. The form without a zone is read in the default time
        // zone, so its millis are shifted by that zone's offset before comparing. In UTC+1, for
        // example, 07:12:31 local is 06:12:31 UTC, and adding 3600000 ms matches the expected
        // value.
        for (String date : new String[] {"Tue, 15 Nov 2016 07:12:31 +0000", "Tue, 15 Nov 2016 07:12:31 GMT", "2016-11-15 07:12:31"}) {
            assertEquals(date, expected.getMillis(), gson.fromJson("\"" + date + "\"", DateTime.class).getMillis()
                    + (date.startsWith("2016") ? DateTimeZone.getDefault().getOffset(expected) : 0));
        }
        // Writing produces the +0000 form.
        assertEquals("\"Tue, 15 Nov 2016 07:12:31 +0000\"", gson.toJson(expected, DateTime.class));

        // Booleans are read from "1", "0" or a plain JSON boolean, but true is written as the
        // string "1".
        assertTrue(gson.fromJson("\"1\"", Boolean.class));
        assertFalse(gson.fromJson("\"0\"", Boolean.class));
        assertTrue(gson.fromJson("true", Boolean.class));
        assertEquals("\"1\"", gson.toJson(true));

        // calibrateDelay gets a server time one hour ahead in the GMT header form, and
        // getServerTimeNow must then be within 2 seconds of it.
        DateTime serverNow = DateTime.now(DateTimeZone.UTC).plusHours(1);
        TimeManager.calibrateDelay(serverNow.toString("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US));
        assertTrue(Math.abs(TimeManager.getServerTimeNow().getMillis() - serverNow.getMillis()) < 2000);
        // calibrateDelay is a static call, so its effect outlasts this test. Calibrating with the
        // current time brings the offset back near zero.
        TimeManager.calibrateDelay(DateTime.now(DateTimeZone.UTC).toString("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US));
    }
}
