/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds an implementation from these
 * annotations. Each method only returns an unexecuted Call, which the caller must execute or
 * enqueue, and can later cancel through CallHandler. Most content endpoints are scoped by a
 * Channel path segment. Profile changes share the /profiles/add and /profiles/delete routes.
 * Replies are converted into the type named in each Call.
 */
package net.velravan.fun_app.api;

import com.google.gson.JsonElement;
import com.squareup.okhttp.RequestBody;

import java.util.List;

import net.velravan.fun_app.api.data.AnswerIdApiPack;
import net.velravan.fun_app.api.data.AnswerValueApiPack;
import net.velravan.fun_app.api.data.ClipLikeApiPack;
import net.velravan.fun_app.api.data.ContactDataApiPack;
import net.velravan.fun_app.api.data.DedicationApiPack;
import net.velravan.fun_app.api.data.DeviceTokenApiPack;
import net.velravan.fun_app.api.data.MessageIdApiPack;
import net.velravan.fun_app.api.data.ObservedItemApiPack;
import net.velravan.fun_app.api.data.SongVoteApiPack;
import net.velravan.fun_app.api.data.ToplistVoteApiPack;
import net.velravan.fun_app.api.data.TvChatCommentApiPack;
import net.velravan.fun_app.api.data.UserInfoApiPack;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.Comment;
import net.velravan.fun_app.model.Message;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.model.Post;
import net.velravan.fun_app.model.ProvidersList;
import net.velravan.fun_app.model.SongRanking;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.model.TvChatInfo;
import net.velravan.fun_app.model.toplist.Toplist;
import net.velravan.fun_app.model.user.User;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

public interface IRetrofitApi {

    /**
     * Every path starts with a slash, so Retrofit resolves it against the base URL's host and
     * drops any path the base URL carries.
     */
    @GET("/tv-channels/")
    public Call<ProvidersList> getChannelsList();


    @GET("/profiles/me")
    public Call<User> getMyProfile();

    @GET("/profiles/user/{id}")
    public Call<User> getPublicProfile(@Path("id") String uuid);

    /**
     * Device tokens, observed shows, contact data, clip likes and dedications all POST to this
     * route, so only the body class tells these requests apart.
     */
    @POST("/profiles/add")
    public Call<Void> updateDeviceToken(@Body DeviceTokenApiPack deviceTokenApiPack);

    /**
     * The removal counterpart of /profiles/add, shared by token removal, unobserving and unliking.
     */
    @POST("/profiles/delete")
    public Call<Void> removeDeviceToken(@Body DeviceTokenApiPack deviceTokenApiPack);

    @POST("/profiles/add")
    public Call<User> addObserved(@Body ObservedItemApiPack observedItemApiPack);

    @POST("/profiles/delete")
    public Call<User> removeObserved(@Body ObservedItemApiPack observedItemApiPack);

    /**
     * Unlike the shared delete route, this uses HTTP DELETE with no body and targets the whole
     * profile.
     */
    @DELETE("/profiles/me")
    public Call<Void> removeMyProfile();

    /**
     * The channel goes into the path in its string form, and size is sent as a query parameter.
     */
    @GET("/blocks/{channel}")
    public Call<List<TvBlock>> getTvBlocks(@Path("channel") Channel channel,
            @Query("size") int size);

    @GET("/schedule/{channel}")
    public Call<List<TvBlock>> getSchedule(@Path("channel") Channel channel,
            @Query("size") int size);

    @GET("/blocks/{channel}/{id}")
    public Call<TvBlock> getTvBlock(@Path("channel") Channel channel, @Path("id") String id);

    /**
     * The timestamp is a raw long, so callers convert their date before building the call.
     */
    @GET("/profiles/me/messages/")
    public Call<List<Message>> getMessages(@Query("timestamp") long timestamp);

    /**
     * Takes a list so several messages can be marked read in one request; the reply is delivered
     * as a String.
     */
    @POST("/profiles/me/messages/read")
    public Call<String> markMessageAsRead(@Body List<MessageIdApiPack> idList);

    @POST("/profiles/add")
    public Call<User> setContactData(@Body ContactDataApiPack contactDataApiPack);

    @GET("/chat/botMessages/{channel}/{count}")
    public Call<List<Post>> getFunBotMessages(@Path("channel") Channel channel, @Path("count") int count);

    @GET("/topics/get/{channel}")
    public Call<List<Topic.Wrapper>> getSelfieTopics(@Path("channel") Channel channel);

    /**
     * The quotes inside the part name close the name attribute and append a filename. The part's
     * Content-Disposition header therefore reads name="file"; filename="selfie.jpg".
     */
    @Multipart
    @POST("/topics/photo/{topicId}/{subtopicId}")
    public Call<Void> sendPhoto(@Path("topicId") String topicId, @Path("subtopicId") String subtopicId,
            @Part("file\"; filename=\"selfie.jpg") RequestBody file);

    /**
     * Uses the same part-name trick as sendPhoto, naming the upload video_comment.mp4.
     */
    @Multipart
    @POST("/topics/video/{topicId}/{subtopicId}")
    public Call<Void> sendVideo(@Path("topicId") String topicId, @Path("subtopicId") String subtopicId,
            @Part("file\"; filename=\"video_comment.mp4") RequestBody file);

    /**
     * Here since is a path segment, not a query parameter.
     */
    @GET("/chat/messages/{channel}/{since}")
    public Call<List<Post>> getChatHistory(@Path("channel") Channel channel, @Path("since") long since);

    /**
     * Sends the post and gets back the chat content since the given point in one round trip.
     */
    @POST("/chat/message/{channel}/{since}")
    public Call<List<Post>> postToChat(@Path("channel") Channel channel, @Path("since") long since,
            @Body Post post);

    @GET("/news/{id}")
    public Call<News> getNews(@Path("id") String id);

    @POST("/news/{channel}/{id}/comment")
    public Call<Void> commentNews(@Path("channel") Channel channel, @Path("id") String id, @Body Comment comment);

    @POST("/modules/poll/{channel}/{id}")
    public Call<Void> answerToPoll(@Path("channel") Channel channel, @Path("id") String pollId,
            @Body AnswerIdApiPack data);

    @POST("/modules/quiz/{channel}/{id}")
    public Call<Void> answerQuiz(@Path("channel") Channel channel, @Path("id") String quizId,
            @Body AnswerValueApiPack data);

    /**
     * Returns an untyped JsonElement, so the caller reads the reply itself. A GET to the same path
     * returns the ranking instead.
     */
    @POST("/modules/chcesz_masz/{channel}/{id}")
    public Call<JsonElement> voteForSong(@Path("channel") Channel channel, @Path("id") String blockId,
            @Body SongVoteApiPack data);

    @GET("/modules/tv_chat/{channel}/{id}")
    public Call<TvChatInfo> getTvChatInfo(@Path("channel") Channel channel, @Path("id") String id);

    @POST("/modules/tv_chat/{channel}/{id}")
    public Call<Void> sendMessageToTvChat(@Path("channel") Channel channel, @Path("id") String blockId,
            @Body TvChatCommentApiPack data);

    @GET("/modules/chcesz_masz/{channel}/{id}")
    public Call<SongRanking> getWantHaveRanking(@Path("channel") Channel channel, @Path("id") String blockId);

    @GET("/toplist/{channel}")
    public Call<Toplist> getCurrentTopList(@Path("channel") Channel channel);

    /**
     * The reply is the UserInfoApiPack wire type, not a model class.
     */
    @POST("/toplist/{channel}/{listId}/{clipId}")
    public Call<UserInfoApiPack> voteForToplistClip(@Path("channel") Channel channel, @Path("listId") String listId,
            @Path("clipId") String clipId, @Body ToplistVoteApiPack data);

    /**
     * With an id this path returns one clip; the same path without one returns the channel's whole
     * list.
     */
    @GET("/clips/info/{channel}/{id}")
    public Call<Clip> getClip(@Path("channel") Channel channel, @Path("id") String id);

    @GET("/clips/info/{channel}")
    public Call<List<Clip>> getAllClips(@Path("channel") Channel channel);

    @POST("/profiles/add")
    public Call<User> likeClip(@Body ClipLikeApiPack data);

    @POST("/profiles/delete")
    public Call<User> unlikeClip(@Body ClipLikeApiPack data);

    @POST("/profiles/add")
    public Call<Void> dedicateClip(@Body DedicationApiPack dedicationApiPack);

    /**
     * Has no channel segment, so it returns the same texts whatever channel is active.
     */
    @GET("/selfie-text")
    public Call<List<String>> getSelfieText();
}
