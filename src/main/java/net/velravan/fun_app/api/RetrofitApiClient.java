/*
 * Implements IApiClient on top of Retrofit, with an OkHttp client that carries the authorization
 * and logging interceptors. Most endpoint methods build a request through the IRetrofitApi proxy
 * and enqueue it with a callback from decorateCallback. That callback turns Retrofit results into
 * ApiCallback onSuccess or onFailure calls tagged with an ApiErrorType. Some methods pass a
 * ResponseInterceptor that runs before the caller's callback: it stores the returned User in
 * prefs, calibrates TimeManager from the Date header, or unwraps a wire type into the type the
 * caller expects. Channel-scoped endpoints read prefs.getChannel() at call time, so they follow
 * the channel that is current when the request is made.
 */
package net.velravan.fun_app.api;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.api.data.AnswerIdApiPack;
import net.velravan.fun_app.api.data.AnswerValueApiPack;
import net.velravan.fun_app.api.data.ClipLikeApiPack;
import net.velravan.fun_app.api.data.ContactDataApiPack;
import net.velravan.fun_app.api.data.DedicationApiPack;
import net.velravan.fun_app.api.data.DeviceTokenApiPack;
import net.velravan.fun_app.api.data.MessageIdApiPack;
import net.velravan.fun_app.api.data.ObservedItemApiPack;
import net.velravan.fun_app.api.data.SongVoteApiPack;
import net.velravan.fun_app.api.data.ToplistErrorBody;
import net.velravan.fun_app.api.data.ToplistVoteApiPack;
import net.velravan.fun_app.api.data.TvChatCommentApiPack;
import net.velravan.fun_app.api.data.UserInfoApiPack;
import net.velravan.fun_app.background.content.TimeManager;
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

import retrofit.Call;
import retrofit.Callback;
import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;

public class RetrofitApiClient implements IApiClient {


    /**
     * Retrofit proxy created once in the constructor. Every request in this class, including the
     * synchronous one in setMyFacebookProfile, goes through it.
     */
    private IRetrofitApi api;
    /**
     * Kept as a field so getCurrentTopList's ExceptionParser can decode error bodies with the same
     * Gson setup used for successful responses.
     */
    private GsonConverterFactory converterFactory;

    /**
     * Source of the API base URL and the current channel. It also receives the User returned by
     * calls that change the profile, likes or observed items.
     */
    private IPreferences prefs;

    public RetrofitApiClient(IPreferences prefs, Gson gson) {
        this.prefs = prefs;

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient client = new OkHttpClient();

        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees the request after AuthorizationInterceptor has handled it.
        client.interceptors().add(new AuthorizationInterceptor(prefs));
        client.interceptors().add(httpLoggingInterceptor);
        // Read, write and connect timeouts are each 30 seconds; a slow upload must keep writing
        // data within each 30 second window.
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
        client.setConnectTimeout(30, TimeUnit.SECONDS);

        converterFactory = GsonConverterFactory.create(gson);

        // The base URL is read from prefs only here, so a later change to the API URL in prefs
        // does not reach this client.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(prefs.getApiUrl())
                .addConverterFactory(converterFactory)
                .client(client)
                .build();

        api = mRetrofit.create(IRetrofitApi.class);
    }

    @Override
    public void getNews(String newsId, ApiCallback<News> callback) {
        api.getNews(newsId).enqueue(decorateCallback(callback));
    }

    @Override
    public void getMyProfile(ApiCallback<User> callback) {
        // The interceptor runs before callback.onSuccess, so prefs already holds the fresh profile
        // when the caller is notified.
        Callback<User> rCallback = decorateCallback(callback, new ResponseInterceptor<User, User>() {
            @Override
            public User onResponse(User object, Response response) {
                prefs.setUser(object);
                return object;
            }
        }, null, null);
        api.getMyProfile().enqueue(rCallback);
    }

    /**
     * Runs synchronously on the calling thread and throws IOException on network failure. Unlike
     * getMyProfile, it does not store the result in prefs. For a non-2xx response, Retrofit's
     * body() is null, so null is returned.
     */
    @Override
    public User setMyFacebookProfile() throws IOException {
        return api.getMyProfile().execute().body();
    }

    @Override
    public void removeMyProfile(ApiCallback<Void> callback) {
        // The stored user is cleared only on a successful response; an HTTP or network failure
        // leaves prefs unchanged.
        Callback<Void> rCallback = decorateCallback(callback, new ResponseInterceptor<Void, Void>() {
            @Override
            public Void onResponse(Void object, Response response) {
                prefs.setUser(null);
                return null;
            }
        }, null, null);
        api.removeMyProfile().enqueue(rCallback);
    }

    @Override
    public void updateDeviceToken(String token, ApiCallback<Void> callback) {
        Callback<Void> rCallback = decorateCallback(callback);
        // Sends the token together with the fixed platform name "Android" and the device OS
        // release. removeDeviceToken builds the same pack.
        DeviceTokenApiPack deviceTokenPack = new DeviceTokenApiPack(token, "Android", Build.VERSION.RELEASE);
        api.updateDeviceToken(deviceTokenPack).enqueue(rCallback);
    }

    @Override
    public void removeDeviceToken(String token, ApiCallback<Void> callback) {
        Callback<Void> rCallback = decorateCallback(callback);
        DeviceTokenApiPack deviceTokenPack = new DeviceTokenApiPack(token, "Android", Build.VERSION.RELEASE);
        api.removeDeviceToken(deviceTokenPack).enqueue(rCallback);
    }

    @Override
    public void getPublicProfile(String userId, ApiCallback<User> callback) {
        api.getPublicProfile(userId).enqueue(decorateCallback(callback));
    }

    @Override
    public void getSchedule(int length, ApiCallback<List<TvBlock>> callback) {
        Callback<List<TvBlock>> rCallback = decorateCallback(callback, new ResponseInterceptor<List<TvBlock>, List<TvBlock>>() {
            @Override
            public List<TvBlock> onResponse(List<TvBlock> object, Response response) {
                // Passes the server's Date header to TimeManager before the caller gets the
                // schedule, so the schedule can be shown against the calibrated clock.
                TimeManager.calibrateDelay(getTimestampHeader(response));
                return object;
            }
        }, null, null);
        api.getSchedule(prefs.getChannel(), length).enqueue(rCallback);
    }

    @Override
    public void getChannelsList(ApiCallback<ProvidersList> callback) {
        api.getChannelsList().enqueue(decorateCallback(callback));
    }

    @Override
    public void likeClip(final Clip clip, ApiCallback<Clip> callback) {
        // The server answers a like with the updated User, not a Clip. The interceptor stores that
        // user, then returns the server's copy of the clip from getLastLikedClips. It finds that
        // copy with indexOf, which depends on Clip's equals matching the argument.
        Callback<User> rCallback = decorateCallback(callback, new ResponseInterceptor<User, Clip>() {
            @Override
            public Clip onResponse(User object, Response response) {
                prefs.setUser(object);
                int clipIndex = object.getLastLikedClips().indexOf(clip);
                return object.getLastLikedClips().get(clipIndex);
            }
        }, null, null);
        ClipLikeApiPack clipLikePack = new ClipLikeApiPack(prefs.getChannel(), clip.getId());
        api.likeClip(clipLikePack).enqueue(rCallback);
    }

    @Override
    public void unlikeClip(Clip clip, ApiCallback<Void> callback) {
        Callback<User> rCallback = decorateCallback(callback, new ResponseInterceptor<User, Void>() {
            @Override
            public Void onResponse(User object, Response response) {
                prefs.setUser(object);
                return null;
            }
        }, null, null);
        // Unlike likeClip, the channel here comes from the clip itself rather than from prefs.
        ClipLikeApiPack clipLikePack = new ClipLikeApiPack(clip.getChannel(), clip.getId());
        api.unlikeClip(clipLikePack).enqueue(rCallback);
    }

    @Override
    public void addObserved(ObservableObject observableObject, ApiCallback<Void> callback) {
        // The server responds with the updated User, which replaces the stored one. The caller
        // receives only null on success.
        Callback<User> rCallback = decorateCallback(callback, new ResponseInterceptor<User, Void>() {
            @Override
            public Void onResponse(User object, Response response) {
                prefs.setUser(object);
                return null;
            }
        }, null, null);
        ObservedItemApiPack observePack = new ObservedItemApiPack(observableObject);
        api.addObserved(observePack).enqueue(rCallback);
    }

    @Override
    public void removeObserved(ObservableObject observableObject, ApiCallback<Void> callback) {
        Callback<User> rCallback = decorateCallback(callback, new ResponseInterceptor<User, Void>() {
            @Override
            public Void onResponse(User object, Response response) {
                prefs.setUser(object);
                return null;
            }
        }, null, null);
        ObservedItemApiPack observePack = new ObservedItemApiPack(observableObject);
        api.removeObserved(observePack).enqueue(rCallback);
    }

    @Override
    public void getSeasonSchedule(int length, ApiCallback<List<TvBlock>> callback) {
        // Same arguments as getSchedule but a different endpoint, and without the Date header
        // calibration.
        api.getTvBlocks(prefs.getChannel(), length).enqueue(decorateCallback(callback));
    }

    @Override
    public void getClipList(ApiCallback<List<Clip>> callback) {
        api.getAllClips(prefs.getChannel()).enqueue(decorateCallback(callback));
    }

    @Override
    public void getChat(DateTime since, ApiCallback<List<Post>> callback) {
        api.getChatHistory(prefs.getChannel(), dateToUnixTimestamp(since)).enqueue(decorateCallback(callback));
    }

    /**
     * Converts epoch milliseconds to whole seconds with truncating integer division; for example,
     * 1,700,000,999 ms becomes 1,700,000 s.
     */
    private long dateToUnixTimestamp(DateTime date) {
        return date.getMillis() / 1000;
    }

    @Override
    public void postMessage(Post post, DateTime time, ApiCallback<List<Post>> callback) {
        // The post is stripped of its author's extra data in place before it is sent, so the
        // caller's Post object is changed too.
        api.postToChat(prefs.getChannel(), dateToUnixTimestamp(time), removeExtraUserData(post)).enqueue(decorateCallback(callback));
    }

    /**
     * Expects the post to have a non-null author profile. It nulls the observed items, liked clips
     * and achievements on that profile and returns the same instance, not a copy.
     */
    private Post removeExtraUserData(Post post) {
        post.getAuthorProfile().setObserved(null);
        post.getAuthorProfile().setLikedClips(null);
        post.getAuthorProfile().setAchievements(null);
        return post;
    }

    @Override
    public void commentNews(News news, Comment comment, ApiCallback<Void> callback) {
        api.commentNews(prefs.getChannel(), news.getId(), comment).enqueue(decorateCallback(callback));
    }

    @Override
    public void dedicateClip(Dedication dedication, ApiCallback<Void> callback) {
        DedicationApiPack dedicationPack = new DedicationApiPack(dedication);
        api.dedicateClip(dedicationPack).enqueue(decorateCallback(callback));
    }

    @Override
    public void answerPoll(String pollId, String answerId, ApiCallback<Void> callback) {
        AnswerIdApiPack answerPack = new AnswerIdApiPack(answerId);
        api.answerToPoll(prefs.getChannel(), pollId, answerPack).enqueue(decorateCallback(callback));
    }

    @Override
    public void answerQuiz(String quizId, String value, ApiCallback<Void> callback) {
        AnswerValueApiPack answerPack = new AnswerValueApiPack(value);
        api.answerQuiz(prefs.getChannel(), quizId, answerPack).enqueue(decorateCallback(callback));
    }

    @Override
    public void getClip(String clipId, ApiCallback<Clip> callback) {
        api.getClip(prefs.getChannel(), clipId).enqueue(decorateCallback(callback));
    }

    @Override
    public void sendMessageToTvChat(String chatId, String message, String code, ApiCallback<Void> callback) {
        TvChatCommentApiPack tvChatCommentPack = new TvChatCommentApiPack(message, code);
        api.sendMessageToTvChat(prefs.getChannel(), chatId, tvChatCommentPack).enqueue(decorateCallback(callback));
    }

    @Override
    public void getWantHaveRanking(String moduleId, ApiCallback<SongRanking> callback) {
        api.getWantHaveRanking(prefs.getChannel(), moduleId).enqueue(decorateCallback(callback));
    }

    @Override
    public void getTvChatInfo(String moduleId, ApiCallback<TvChatInfo> callback) {
        api.getTvChatInfo(prefs.getChannel(), moduleId).enqueue(decorateCallback(callback));
    }

    @Override
    public void voteForSong(String code, String message, String songId, String moduleId, ApiCallback<Void> callback) {
        // The vote response is read as raw JSON and thrown away; on success the caller receives
        // only null.
        Callback<JsonElement> rCallback = decorateCallback(callback, new ResponseInterceptor<JsonElement, Void>() {
            @Override
            public Void onResponse(JsonElement object, Response response) {
                return null;
            }
        }, null, null);
        SongVoteApiPack songVotePack = new SongVoteApiPack(code, message, songId);
        api.voteForSong(prefs.getChannel(), moduleId, songVotePack).enqueue(rCallback);
    }

    /**
     * A null subtopicId is sent as an empty string. Upload progress percentages from
     * CountingFileRequestBody go straight to the caller's onProgressUpdated. The returned
     * CallHandler wraps the enqueued call, so the caller keeps a handle to the upload after this
     * method returns.
     */
    @Override
    public CallHandler uploadPhoto(File photo, String topicId, String subtopicId, final ApiProgressCallback<Void> callback) {
        Call<Void> call;
        if (subtopicId == null) subtopicId = "";
        // The MIME type is always image/jpeg, whatever the file actually holds.
        RequestBody requestBody = new CountingFileRequestBody(photo, "image/jpeg", new CountingFileRequestBody.ProgressListener() {
            @Override
            public void transferred(int percent) {
                callback.onProgressUpdated(percent);
            }
        });
        call = api.sendPhoto(topicId, subtopicId, requestBody);
        call.enqueue(decorateCallback(callback));
        return new CallHandler(call);
    }

    @Override
    public CallHandler uploadVideo(File video, String topicId, String subtopicId, final ApiProgressCallback<Void> callback) {
        Call<Void> call;
        if (subtopicId == null) subtopicId = "";
        // The MIME type is always video/mp4; otherwise this follows the same flow as uploadPhoto.
        RequestBody requestBody = new CountingFileRequestBody(video, "video/mp4", new CountingFileRequestBody.ProgressListener() {
            @Override
            public void transferred(int percent) {
                callback.onProgressUpdated(percent);
            }
        });
        call = api.sendVideo(topicId, subtopicId, requestBody);
        call.enqueue(decorateCallback(callback));
        return new CallHandler(call);
    }

    @Override
    public void getNotificationText(ApiCallback<List<Post>> callback) {
        api.getFunBotMessages(prefs.getChannel(), 1).enqueue(decorateCallback(callback));
    }

    @Override
    public void getSelfieText(ApiCallback<List<String>> callback) {
        api.getSelfieText().enqueue(decorateCallback(callback));
    }

    @Override
    public void getSelfieTopics(ApiCallback<List<Topic.Wrapper>> callback) {
        api.getSelfieTopics(prefs.getChannel()).enqueue(decorateCallback(callback));
    }

    /**
     * Returns the raw HTTP Date header, or null when the response has none.
     */
    private String getTimestampHeader(Response response) {
        return response.headers().get("Date");
    }

    @Override
    public void getMessages(DateTime time, ApiCallback<List<Message>> callback) {
        api.getMessages(dateToUnixTimestamp(time)).enqueue(decorateCallback(callback));
    }

    @Override
    public void markMessageAsRead(String messageId) {
        // Fire-and-forget: both outcomes are ignored, so neither the caller nor the logs learn
        // whether the message was marked as read.
        Callback<String> rCallback = new Callback<String>() {
            @Override
            public void onResponse(Response response, Retrofit retrofit) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        };
        MessageIdApiPack messageIdPack = new MessageIdApiPack(messageId);
        // The endpoint takes a list, so the single id is wrapped with packMe.
        List<MessageIdApiPack> packs = MessageIdApiPack.packMe(messageIdPack);
        api.markMessageAsRead(packs).enqueue(rCallback);
    }

    @Override
    public void getCurrentTopList(ApiCallback<Toplist> callback) {
        // No response interceptor is used. An error body is decoded as ToplistErrorBody and passed
        // to onFailure as the third argument, so the caller can read server-side toplist errors.
        Callback<Toplist> rCallback = decorateCallback(callback, null, null, new ExceptionParser(ToplistErrorBody.class, converterFactory));
        api.getCurrentTopList(prefs.getChannel()).enqueue(rCallback);
    }

    @Override
    public void voteForToplistClip(String listId, String clipId, String dedication, String code, ApiCallback<ToplistUserInfo> callback) {
        ToplistVoteApiPack pack = new ToplistVoteApiPack(dedication, code);
        // The server wraps the result in UserInfoApiPack; the interceptor unwraps it so the caller
        // receives only the ToplistUserInfo.
        Callback<UserInfoApiPack> rCallback = decorateCallback(callback, new ResponseInterceptor<UserInfoApiPack, ToplistUserInfo>() {
            @Override
            public ToplistUserInfo onResponse(UserInfoApiPack object, Response response) {
                return object.getUserInfo();
            }
        }, null, null);
        api.voteForToplistClip(prefs.getChannel(), listId, clipId, pack).enqueue(rCallback);
    }

    @Override
    public void setContactData(ContactData contactData, Map<String, Boolean> agreements, Reference reference, ApiCallback<User> callback) {
        ContactDataApiPack pack = new ContactDataApiPack(contactData, agreements, reference);
        api.setContactData(pack).enqueue(decorateCallback(callback));
    }

    /**
     * Shorthand with no interceptors or parser. It returns a Callback of the same type the caller
     * expects, which makes the unchecked cast in the full overload hold.
     */
    private <T> Callback<T> decorateCallback(final ApiCallback<T> callback) {
        return decorateCallback(callback, null, null, null);
    }

    /**
     * W is the type Retrofit decodes and T is the type the caller receives. When
     * responseInterceptor is null the body is cast straight to T, so callers without an
     * interceptor must use W equal to T, as every call through the one-argument overload does.
     */
    private <T, W> Callback<W> decorateCallback(final ApiCallback<T> callback, @Nullable final ResponseInterceptor<W, T> responseInterceptor, @Nullable final ErrorInterceptor errorInterceptor, final @Nullable ExceptionParser errorParser) {
        return new Callback<W>() {
            @Override
            public void onResponse(Response<W> response, Retrofit retrofit) {
                // isSuccess is true for 2xx status codes. Any other status goes to the HTTP
                // failure branch, even though Retrofit called onResponse.
                if (response.isSuccess()) {
                    if (responseInterceptor != null) {
                        T object = responseInterceptor.onResponse(response.body(), response);
                        callback.onSuccess(object);
                    } else {
                        callback.onSuccess((T) response.body());
                    }
                } else {
                    if (errorInterceptor != null) {
                        errorInterceptor.onError(response.code());
                    }

                    Object errObj = null;
                    // The error body is parsed only when a parser was given and a body exists;
                    // otherwise the caller gets null as the error object.
                    if (errorParser != null && response.errorBody() != null) {
                        errObj = errorParser.parseBody(response.errorBody());
                    }
                    // HTTP failures report the real status code; for example, a 404 becomes
                    // onFailure(HTTP, 404, errObj).
                    callback.onFailure(ApiErrorType.HTTP, response.code(), errObj);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Every transport-level failure is logged with its stack trace under the tag
                // "Retrofit" before it is classified.
                Log.e("Retrofit", "Retrofit error", t);

                // Both ABORT checks must come before the generic IOException branch.
                // SocketException is itself an IOException, so reordering the branches would
                // report a closed socket or a cancelled call as NETWORK. A thrown exception with a
                // null message skips the ABORT checks.
                if (t instanceof SocketException && t.getMessage() != null && t.getMessage().contains("Socket closed")) {
                    callback.onFailure(ApiErrorType.ABORT, 1, null);
                } else if (t instanceof IOException && t.getMessage() != null && t.getMessage().contains("Canceled")) {
                    callback.onFailure(ApiErrorType.ABORT, 1, null);
                } else if (t instanceof IOException) {
                    callback.onFailure(ApiErrorType.NETWORK, 1, null);
                    if (errorInterceptor != null)
                        errorInterceptor.onError(1);
                } else {
                    // Any throwable that is not an IOException is reported as UNEXPECTED with code
                    // 3.
                    callback.onFailure(ApiErrorType.UNEXPECTED, 3, null);
                    if (errorInterceptor != null)
                        errorInterceptor.onError(3);
                }
            }
        };
    }

    /**
     * Maps the decoded wire body W to the caller's type T, with side effects such as updating
     * prefs. It runs on success only, before the caller's onSuccess.
     */
    private abstract class ResponseInterceptor<W, T> {
        public abstract T onResponse(W object, Response response);
    }

    /**
     * Receives the HTTP status for non-2xx responses, or code 1 or 3 for network and unexpected
     * failures. It is not called for ABORT failures.
     */
    private abstract class ErrorInterceptor {
        public abstract void onError(int errorCode);
    }
}
