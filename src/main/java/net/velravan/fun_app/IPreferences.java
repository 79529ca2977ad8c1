/*
 * Declares the app's persisted settings as getter and setter pairs: API address, selected channel,
 * signed-in user, auth token, Facebook id, terms flag, unread count, notification and feature
 * switches, selfie choices and comment topics. It also exposes a list of clips cached for the
 * session. Preferences implements it over Android shared preferences. Dependencies passes the
 * instance to the API client, and the authorization interceptor reads the token through it.
 */
package net.velravan.fun_app;

import java.util.List;

import net.velravan.fun_app.event.bus.IEventBus;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.Subtopic;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.model.user.User;

public interface IPreferences {

    public String getApiUrl();

    public Channel getChannel();

    public void setChannel(Channel channel);

    public User getUser();

    public void setUser(User user);

    public void removeUser();

    /**
     * In Preferences this depends only on whether an auth token is stored, not on whether a user
     * is saved.
     */
    public boolean isSignedIn();

    /**
     * Clears the token and the user, then posts a LogoutEvent.
     */
    public void signOut(IEventBus bus);

    public String getAuthToken();

    public void setAuthToken(String token);

    /**
     * Preferences stores null here, which is what makes isSignedIn report false.
     */
    public void removeAuthToken();

    public String getFacebookId();

    public void setFacebookId(String id);

    public void removeFacebookId();

    public void setTermsConfirmed(boolean confirmed);

    /**
     * Preferences resets this to zero in signOut, together with the token, Facebook id and user.
     */
    public int getUnreadMessagesCount();

    public void setUnreadMessagesCount(int count);

    public boolean getIsNewStuffNotificationEnabled();

    public void setIsNewStuffNotificationEnabled(boolean enabled);

    public boolean getIsQuizNotificationEnabled();

    public void setIsQuizNotificationEnabled(boolean enabled);

    public boolean getIsFunBotServiceActive();

    public void setIsFunBotServiceActive(boolean active);

    public boolean getIsSelfieNavigatePopUpActive();

    public void setIsSelfieNavigatePopUpActive(boolean active);

    public Topic getSelfieTopic();

    public void setSelfieTopic(Topic topic);

    public Subtopic getSelfieSubtopic();

    public void setSelfieSubtopic(Subtopic subtopic);

    public List<String> getSelfieTexts();

    public void setSelfieTexts(List<String> texts);

    public List<Topic> getCommentTopicsVideo();

    public void setCommentTopicsVideo(List<Topic> topics);

    public List<Topic> getCommentTopicsPhoto();

    public void setCommentTopicsPhoto(List<Topic> topics);

    /**
     * Clips downloaded in this session; the list may be added to.
     */
    public List<Clip> getCachedClips();
}
