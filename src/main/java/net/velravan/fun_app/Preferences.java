/*
 * Stores the app settings in one private shared-preferences file named by NAME. Simple values go
 * in directly as strings, booleans and ints. Objects and lists are turned into JSON with the
 * shared Gson, stored as strings and parsed back on each read, so every object getter returns a
 * fresh object. Writes use apply, which updates the in-memory values at once and saves to disk in
 * the background. Signed-in state rests on the auth token alone, and signOut clears it with the
 * related user data before announcing the logout on the event bus.
 */
package net.velravan.fun_app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.event.LogoutEvent;
import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.Subtopic;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.model.user.User;

public class Preferences implements IPreferences {

    public static final String NAME = "fun_app";
    public static final String API_URL = "apiUrl";
    private static final String DEFAULT_API_URL = "https://api.tvchannel.example";

    private static final String CHANNEL = "channel";
    private static final String USER = "user";
    private static final String AUTH_TOKEN = "authToken";
    private static final String FACEBOOK_ID = "facebookId";
    private static final String TERMS_CONFIRMED = "termsConfirmed";
    private static final String UNREAD_MESSAGES = "unreadMessages";
    private static final String NEW_STUFF_NOTIFICATION = "newStuffNotification";
    private static final String QUIZ_NOTIFICATION = "quizNotification";
    private static final String FUN_BOT_SERVICE = "funBotService";
    private static final String SELFIE_NAVIGATE_POP_UP = "selfieNavigatePopUp";
    private static final String SELFIE_TOPIC = "selfieTopic";
    private static final String SELFIE_SUBTOPIC = "selfieSubtopic";
    private static final String SELFIE_TEXTS = "selfieTexts";
    private static final String COMMENT_TOPICS_VIDEO = "commentTopicsVideo";
    private static final String COMMENT_TOPICS_PHOTO = "commentTopicsPhoto";

    /**
     * Type tokens keep the element type of the generic lists, so Gson rebuilds Topic and String
     * elements rather than generic maps.
     */
    private static final Type STRING_LIST = new TypeToken<List<String>>() {}.getType();
    private static final Type TOPIC_LIST = new TypeToken<List<Topic>>() {}.getType();

    private SharedPreferences preferences;
    private Gson gson;
    /**
     * Held only in memory on this instance; it is never written to the file and starts empty again
     * in a new process.
     */
    private List<Clip> cachedClips = new ArrayList<>();

    public Preferences(Context context, Gson gson) {
        this.preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        this.gson = gson;
    }

    /**
     * A missing key yields a null string, for which Gson returns null, so absent objects read back
     * as null.
     */
    private <T> T getObject(String key, Type type) {
        return gson.fromJson(preferences.getString(key, null), type);
    }

    /**
     * Null is stored as a null string, which removes the key, so a later read returns null again.
     */
    private void setObject(String key, Object object) {
        preferences.edit().putString(key, object == null ? null : gson.toJson(object)).apply();
    }

    /**
     * Absent lists come back as a new empty list that is not saved; adding to it changes nothing
     * stored until the matching setter is called.
     */
    private <T> List<T> getList(String key, Type type) {
        List<T> list = getObject(key, type);
        return list == null ? new ArrayList<T>() : list;
    }

    private void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getApiUrl() {
        return preferences.getString(API_URL, DEFAULT_API_URL);
    }

    @Override
    public Channel getChannel() {
        // Falls back to TV_4FUN when nothing is saved; a stored name that matches no Channel
        // constant makes valueOf throw IllegalArgumentException.
        return Channel.valueOf(preferences.getString(CHANNEL, Channel.TV_4FUN.name()));
    }

    @Override
    public void setChannel(Channel channel) {
        // Stores the constant's name, which getChannel maps back with valueOf; channel must not be
        // null.
        setString(CHANNEL, channel.name());
    }

    @Override
    public User getUser() {
        return getObject(USER, User.class);
    }

    @Override
    public void setUser(User user) {
        setObject(USER, user);
    }

    @Override
    public void removeUser() {
        setUser(null);
    }

    @Override
    public boolean isSignedIn() {
        // Only the token counts, so a stored user without a token still reads as signed out.
        return getAuthToken() != null;
    }

    @Override
    public void signOut(IEventBus bus) {
        // Clears the stored state before posting, so LogoutEvent subscribers already see
        // signed-out values; terms, notification and selfie settings are kept.
        removeAuthToken();
        removeFacebookId();
        removeUser();
        setUnreadMessagesCount(0);
        bus.post(new LogoutEvent());
    }

    @Override
    public String getAuthToken() {
        return preferences.getString(AUTH_TOKEN, null);
    }

    @Override
    public void setAuthToken(String token) {
        setString(AUTH_TOKEN, token);
    }

    @Override
    public void removeAuthToken() {
        setAuthToken(null);
    }

    @Override
    public String getFacebookId() {
        return preferences.getString(FACEBOOK_ID, null);
    }

    @Override
    public void setFacebookId(String id) {
        setString(FACEBOOK_ID, id);
    }

    @Override
    public void removeFacebookId() {
        setFacebookId(null);
    }

    @Override
    public void setTermsConfirmed(boolean confirmed) {
        setBoolean(TERMS_CONFIRMED, confirmed);
    }

    @Override
    public int getUnreadMessagesCount() {
        return preferences.getInt(UNREAD_MESSAGES, 0);
    }

    @Override
    public void setUnreadMessagesCount(int count) {
        preferences.edit().putInt(UNREAD_MESSAGES, count).apply();
    }

    @Override
    public boolean getIsNewStuffNotificationEnabled() {
        // Defaults to enabled when never set, as do the quiz switch and the selfie pop-up; the fun
        // bot service defaults to off.
        return preferences.getBoolean(NEW_STUFF_NOTIFICATION, true);
    }

    @Override
    public void setIsNewStuffNotificationEnabled(boolean enabled) {
        setBoolean(NEW_STUFF_NOTIFICATION, enabled);
    }

    @Override
    public boolean getIsQuizNotificationEnabled() {
        return preferences.getBoolean(QUIZ_NOTIFICATION, true);
    }

    @Override
    public void setIsQuizNotificationEnabled(boolean enabled) {
        setBoolean(QUIZ_NOTIFICATION, enabled);
    }

    @Override
    public boolean getIsFunBotServiceActive() {
        return preferences.getBoolean(FUN_BOT_SERVICE, false);
    }

    @Override
    public void setIsFunBotServiceActive(boolean active) {
        setBoolean(FUN_BOT_SERVICE, active);
    }

    @Override
    public boolean getIsSelfieNavigatePopUpActive() {
        return preferences.getBoolean(SELFIE_NAVIGATE_POP_UP, true);
    }

    @Override
    public void setIsSelfieNavigatePopUpActive(boolean active) {
        setBoolean(SELFIE_NAVIGATE_POP_UP, active);
    }

    @Override
    public Topic getSelfieTopic() {
        return getObject(SELFIE_TOPIC, Topic.class);
    }

    @Override
    public void setSelfieTopic(Topic topic) {
        setObject(SELFIE_TOPIC, topic);
    }

    @Override
    public Subtopic getSelfieSubtopic() {
        return getObject(SELFIE_SUBTOPIC, Subtopic.class);
    }

    @Override
    public void setSelfieSubtopic(Subtopic subtopic) {
        setObject(SELFIE_SUBTOPIC, subtopic);
    }

    @Override
    public List<String> getSelfieTexts() {
        return getList(SELFIE_TEXTS, STRING_LIST);
    }

    @Override
    public void setSelfieTexts(List<String> texts) {
        setObject(SELFIE_TEXTS, texts);
    }

    @Override
    public List<Topic> getCommentTopicsVideo() {
        return getList(COMMENT_TOPICS_VIDEO, TOPIC_LIST);
    }

    @Override
    public void setCommentTopicsVideo(List<Topic> topics) {
        setObject(COMMENT_TOPICS_VIDEO, topics);
    }

    @Override
    public List<Topic> getCommentTopicsPhoto() {
        return getList(COMMENT_TOPICS_PHOTO, TOPIC_LIST);
    }

    @Override
    public void setCommentTopicsPhoto(List<Topic> topics) {
        setObject(COMMENT_TOPICS_PHOTO, topics);
    }

    @Override
    public List<Clip> getCachedClips() {
        // Returns the live list, not a copy, so additions by one caller are seen by every later
        // caller of this instance.
        return cachedClips;
    }
}
