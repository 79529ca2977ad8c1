/*
 * Declares the event callbacks the app reports to analytics, from screen and activity lifecycle
 * changes to clicks, sends, votes, logins and installs. DefaultAppTracker implements it by
 * forwarding each call to every tracker whose init succeeded, and GoogleAnalyticsTracker is one
 * such implementation.
 */
package net.velravan.fun_app.tracking;

import android.content.Context;

import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.base.BaseActivity;

public interface AbstractTracker {

    /**
     * Throwing InstantiationException marks the tracker as unusable: DefaultAppTracker logs it and
     * never forwards later events to it.
     */
    void init(Context context) throws InstantiationException;

    void onNewScreen(String screenName);

    void onActivityStart(BaseActivity baseActivity);

    void onActivityStop(BaseActivity baseActivity);

    void onClipInfoClicked();

    void onTvBlockInfoClicked(String chosenTvBlock);

    void onClipShared();

    void onTvBlockShared();

    void onKaraokeClicked();

    void onClipLiked();

    void onChatClicked();

    void onChatPosted();

    void onClipListClicked();

    void onTvBlockScheduleClicked();

    void onSendToTvClicked();

    void onVideoSend();

    void onCommentClicked();

    void onCommentSend();

    void onSelfieClicked();

    void onSelfieSend();

    void onDedicateClipClicked();

    void onDedicateClipSend();

    void onLoggedIn(User user);

    void onWantHaveClicked();

    void onWantHaveVoted(Channel channel);

    void onTvChatClicked();

    void onTvChatSend();

    void onPushRegistered(String token);

    void onAppInstalled();

    void onItemShared();

    void onToplistVoted(Channel votedFor);

    void onVersusVoted(Channel votedFor);

    void onChannelChanged(Channel channel);
}
