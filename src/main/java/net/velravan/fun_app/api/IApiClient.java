package net.velravan.fun_app.api;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.Comment;
import net.velravan.fun_app.model.Dedication;
import net.velravan.fun_app.model.Message;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.model.ObservableObject;
import net.velravan.fun_app.model.Post;
import net.velravan.fun_app.model.ProvidersList;
import net.velravan.fun_app.model.Reference;
import net.velravan.fun_app.model.SongRanking;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.model.TvChatInfo;
import net.velravan.fun_app.model.toplist.Toplist;
import net.velravan.fun_app.model.toplist.ToplistUserInfo;
import net.velravan.fun_app.model.user.ContactData;
import net.velravan.fun_app.model.user.User;

import org.joda.time.DateTime;

/**
 * Results arrive through ApiCallback rather than as return values, with three exceptions.
 * uploadPhoto and uploadVideo return a CallHandler, so the transfer can be cancelled, and they
 * report progress through ApiProgressCallback. markMessageAsRead takes no callback, so its outcome
 * never reaches the caller. setMyFacebookProfile returns the User directly and reports failure by
 * throwing IOException instead.
 */
public interface IApiClient {

    /**
     * The callback gets the whole ProvidersList at once; there is no size or paging argument.
     */
    public void getChannelsList(ApiCallback<ProvidersList> callback);


    /**
     * Refers to the current user's own profile; getPublicProfile fetches another user's by uuid.
     */
    public void getMyProfile(ApiCallback<User> callback);

    /**
     * Looks up another user by uuid; the callback receives a User, just as for getMyProfile.
     */
    public void getPublicProfile(String uuid, ApiCallback<User> callback);

    /**
     * Registers/updates the device token.
     */
    public void updateDeviceToken(String token, ApiCallback<Void> callback);

    /**
     * Removes the device token from the API.
     */
    public void removeDeviceToken(String token, ApiCallback<Void> callback);

    /**
     * Removes all user-data from the API.
     */
    public void removeMyProfile(ApiCallback<Void> callback);

    /**
     * Adds a TV show to the user's list of observed shows.
     */
    public void addObserved(ObservableObject show, ApiCallback<Void> callback);

    /**
     * Removes a TV show from the user's list of observed shows.
     */
    public void removeObserved(ObservableObject show, ApiCallback<Void> callback);

    /**
     * Loads the current schedule from the API.
     *
     * @param length The predefined number of displayed blocks from each channel.
     */
    public void getSchedule(int length, ApiCallback<List<TvBlock>> callback);

    /**
     * Loads the whole season schedule from the API.
     */
    public void getSeasonSchedule(int length, ApiCallback<List<TvBlock>> callback);

    /**
     * Sends contact data to the API.
     */
    public void setContactData(ContactData data, Map<String, Boolean> consents, Reference reference, ApiCallback<User> callback);

    /**
     * Fetches the available FunBot texts from the API.
     */
    public void getNotificationText(ApiCallback<List<Post>> callback);

    /**
     * Fetches the SELFIE!!! text items used for picking.
     */
    public void getSelfieText(ApiCallback<List<String>> callback);

    /**
     * Fetches topics on which users can send videos and/or photos.
     */
    public void getSelfieTopics(ApiCallback<List<Topic.Wrapper>> callback);

    /** Sends a photo to the photos submodule. */
    public CallHandler uploadPhoto(File file, String topicId, String subtopicId,
            ApiProgressCallback<Void> callback);

    /** Sends a video to the video submodule. */
    public CallHandler uploadVideo(File file, String topicId, String subtopicId,
            ApiProgressCallback<Void> callback);

    /**
     * Marks a message as read.
     */
    public void markMessageAsRead(String messageRemoteId);

    /**
     * Retrieves messages for the current user.
     */
    public void getMessages(DateTime sinceDate, ApiCallback<List<Message>> callback);

    /** Retrieves channel chat messages since a specified date. */
    void getChat(DateTime date, ApiCallback<List<Post>> callback);

    /** Posts the given post to the chat server & retrieves new content since given date. */
    void postMessage(Post message, DateTime sinceDate, ApiCallback<List<Post>> callback);

    /** Retrieves a single news item by a given id. */
    public void getNews(String id, ApiCallback<News> callback);

    /** Adds a comment to a news item. */
    public void commentNews(News news, Comment comment, ApiCallback<Void> callback);

    /** Answers a poll. */
    public void answerPoll(String pollId, String answerId, ApiCallback<Void> callback);

    /** Answers a quiz. */
    public void answerQuiz(String quizId, String value, ApiCallback<Void> callback);

    /** Votes for a song on "Chcesz/Masz". */
    public void voteForSong(String code, String message, String songId, String moduleId, ApiCallback<Void> callback);

    /**
     * Retrieves the TV chat info for a given block.
     */
    public void getTvChatInfo(String id, ApiCallback<TvChatInfo> callback);

    /**
     * Sends a message through TV chat.
     */
    public void sendMessageToTvChat(String chatId, String message, String code, ApiCallback<Void> callback);

    /** Fetches the current "Chcesz/Masz" ranking for a given TV block. */
    public void getWantHaveRanking(String blockId, ApiCallback<SongRanking> callback);

    /** Fetches the current Toplist. */
    public void getCurrentTopList(ApiCallback<Toplist> callback);

    /**
     * Votes for a clip in the current toplist.
     */
    public void voteForToplistClip(String listId, String clipId, String dedication, String code, ApiCallback<ToplistUserInfo> callback);

    /** Retrieves one clip by id. */
    public void getClip(String id, ApiCallback<Clip> callback);

    /**
     * Marks a clip as liked.
     *
     * @param clip The clip to like.
     */
    public void likeClip(Clip clip, ApiCallback<Clip> callback);

    /**
     * Marks a clip as unliked.
     *
     * @param clip The clip to unlike.
     */
    public void unlikeClip(Clip clip, ApiCallback<Void> callback);

    /**
     * Sends a toplist clip dedication to the API.
     */
    public void dedicateClip(Dedication dedication, ApiCallback<Void> callback);

    /**
     * Retrieves a list of clips.
     */
    public void getClipList(ApiCallback<List<Clip>> callback);

    /**
     * Creates a user data object based on the currently logged in Facebook account, or updates
     * the existing user data object for the user.
     *
     * @return The loaded user profile for convenience.
     */
    public User setMyFacebookProfile() throws IOException;
}
