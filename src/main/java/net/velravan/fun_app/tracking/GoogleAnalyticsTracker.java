/*
 * Reports analytics to Google Analytics, though only screen views produce a hit; every other event
 * callback has an empty body. init creates the underlying Tracker from an XML configuration
 * resource, and onNewScreen relies on that Tracker existing.
 */
package net.velravan.fun_app.tracking;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.base.BaseActivity;

public class GoogleAnalyticsTracker implements AbstractTracker {

    /**
     * Null until init succeeds; onNewScreen would fail with a NullPointerException if called
     * first.
     */
    private Tracker tracker;

    @Override
    public void init(Context context) throws InstantiationException {
        // Any exception from the Analytics library is caught, so the only failure callers see is
        // the checked exception below.
        try {
            // Get tracker.
            tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.google_analytics_tracker_properties);

        } catch (Exception e) {
            // DefaultAppTracker catches this type and leaves the tracker out of its active list;
            // only this message is carried, not the caught exception.
            throw new InstantiationException("Failed to initialize Google Analytics V4");
        }
    }

    @Override
    public void onNewScreen(String screenName) {
        // The screen name is stored on the tracker before sending, so this screen view hit and
        // later hits on the same tracker carry it.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * This and the remaining callbacks are accepted and record nothing, so forwarding them from
     * DefaultAppTracker has no effect here.
     */
    @Override
    public void onActivityStart(BaseActivity baseActivity) {
    }

    @Override
    public void onActivityStop(BaseActivity baseActivity) {
    }

    @Override
    public void onClipInfoClicked() {
    }

    @Override
    public void onTvBlockInfoClicked(String chosenTvBlock) {

    }

    @Override
    public void onClipShared() {
    }

    @Override
    public void onTvBlockShared() {

    }

    @Override
    public void onKaraokeClicked() {
    }

    @Override
    public void onClipLiked() {

    }

    @Override
    public void onChatClicked() {

    }

    @Override
    public void onChatPosted() {

    }

    @Override
    public void onClipListClicked() {

    }

    @Override
    public void onTvBlockScheduleClicked() {

    }

    @Override
    public void onSendToTvClicked() {

    }

    @Override
    public void onVideoSend() {

    }

    @Override
    public void onCommentClicked() {

    }

    @Override
    public void onCommentSend() {

    }

    @Override
    public void onSelfieClicked() {

    }

    @Override
    public void onSelfieSend() {

    }

    @Override
    public void onDedicateClipClicked() {

    }

    @Override
    public void onDedicateClipSend() {

    }

    @Override
    public void onLoggedIn(User user) {

    }

    @Override
    public void onWantHaveClicked() {

    }

    @Override
    public void onWantHaveVoted(Channel channel) {

    }

    @Override
    public void onTvChatClicked() {

    }

    @Override
    public void onTvChatSend() {

    }

    @Override
    public void onPushRegistered(String token) {

    }

    @Override
    public void onAppInstalled() {

    }

    @Override
    public void onItemShared() {

    }

    @Override
    public void onToplistVoted(Channel votedFor) {

    }

    @Override
    public void onVersusVoted(Channel votedFor) {

    }

    @Override
    public void onChannelChanged(Channel channel) {

    }
}
