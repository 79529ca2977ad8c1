/*
 * Fans each analytics event out to a set of concrete trackers, so callers hold one AbstractTracker
 * and need not know which services are behind it. The constructor registers one candidate, a
 * GoogleAnalyticsTracker, and init tries each candidate in turn, keeping only those that
 * initialise without InstantiationException. Every event method then loops over that kept list in
 * registration order and passes its argument through unchanged, so events sent before init reach
 * no tracker at all.
 */
package net.velravan.fun_app.tracking;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.ui.base.BaseActivity;

public class DefaultAppTracker implements AbstractTracker {

    /**
     * All registered candidates, whether or not they initialised; only init reads this list.
     */
    private List<AbstractTracker> trackers = new ArrayList<>();
    /**
     * Trackers whose init succeeded; every event method iterates this list, and it stays empty
     * until init runs.
     */
    private List<AbstractTracker> activeTrackers = new ArrayList<>();

    /**
     * Any tracker added here receives events only if its own init call succeeds.
     */
    public DefaultAppTracker() {
        trackers.add(new GoogleAnalyticsTracker());
    }

    @Override
    public void init(Context context) {
        // Nothing guards repeated calls: a second init re-initialises every tracker and appends
        // the successful ones again, so each event would then reach them twice.
        for (AbstractTracker tracker : trackers) {
            try {
                tracker.init(context);
                // Added only after init returns normally, so a tracker that threw is skipped while
                // the loop continues with the next candidate.
                activeTrackers.add(tracker);
            } catch (InstantiationException e) {
                //catch and ignore, dont add as active tracker
                Log.e(getClass().getSimpleName(), "Could not init tracker: " + tracker.getClass().getSimpleName(), e);
            }
        }
    }

    @Override
    public void onNewScreen(String screenName) {
        // Exceptions other than the caught checked one are not handled in any forwarding loop, so
        // a runtime exception from one tracker stops delivery to those after it and reaches the
        // caller.
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onNewScreen(screenName);
        }
    }

    @Override
    public void onActivityStart(BaseActivity baseActivity) {
        // Lifecycle calls are forwarded as they are; GoogleAnalyticsTracker ignores both start and
        // stop.
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onActivityStart(baseActivity);
        }
    }

    @Override
    public void onActivityStop(BaseActivity baseActivity) {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onActivityStop(baseActivity);
        }
    }

    @Override
    public void onClipInfoClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onClipInfoClicked();
        }
    }

    @Override
    public void onTvBlockInfoClicked(String chosenTvBlock) {
        // The block name is passed through without checks, so null reaches each tracker as null.
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onTvBlockInfoClicked(chosenTvBlock);
        }
    }

    @Override
    public void onClipShared() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onClipShared();
        }
    }

    @Override
    public void onTvBlockShared() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onTvBlockShared();
        }
    }

    @Override
    public void onKaraokeClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onKaraokeClicked();
        }
    }

    @Override
    public void onClipLiked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onClipLiked();
        }
    }

    @Override
    public void onChatClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onChatClicked();
        }
    }

    @Override
    public void onChatPosted() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onChatPosted();
        }
    }

    @Override
    public void onClipListClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onClipListClicked();
        }
    }

    @Override
    public void onTvBlockScheduleClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onTvBlockScheduleClicked();
        }
    }

    @Override
    public void onSendToTvClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onSendToTvClicked();
        }
    }

    @Override
    public void onVideoSend() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onVideoSend();
        }
    }

    @Override
    public void onCommentClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onCommentClicked();
        }
    }

    @Override
    public void onCommentSend() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onCommentSend();
        }
    }

    @Override
    public void onSelfieClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onSelfieClicked();
        }
    }

    @Override
    public void onSelfieSend() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onSelfieSend();
        }
    }

    @Override
    public void onDedicateClipClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onDedicateClipClicked();
        }
    }

    @Override
    public void onDedicateClipSend() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onDedicateClipSend();
        }
    }

    @Override
    public void onLoggedIn(User user) {
        for (AbstractTracker tracker : activeTrackers) {
            // The User object itself is forwarded, leaving each tracker to decide what of it to
            // record.
            tracker.onLoggedIn(user);
        }
    }

    @Override
    public void onWantHaveClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onWantHaveClicked();
        }
    }

    @Override
    public void onWantHaveVoted(Channel channel) {
        for (AbstractTracker tracker : activeTrackers) {
            // Channel arguments here and in the vote and channel-change methods below are the
            // caller's references, not copies.
            tracker.onWantHaveVoted(channel);
        }
    }

    @Override
    public void onTvChatClicked() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onTvChatClicked();
        }
    }

    @Override
    public void onTvChatSend() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onTvChatSend();
        }
    }

    @Override
    public void onPushRegistered(String token) {
        for (AbstractTracker tracker : activeTrackers) {
            // The push token string is forwarded unchanged to each tracker.
            tracker.onPushRegistered(token);
        }
    }

    @Override
    public void onAppInstalled() {
        for (AbstractTracker tracker : activeTrackers) {
            // Reached from InstallReceiver through the shared instance from Dependencies.
            tracker.onAppInstalled();
        }
    }

    @Override
    public void onItemShared() {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onItemShared();
        }
    }

    @Override
    public void onToplistVoted(Channel votedFor) {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onToplistVoted(votedFor);
        }
    }

    @Override
    public void onVersusVoted(Channel votedFor) {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onVersusVoted(votedFor);
        }
    }

    @Override
    public void onChannelChanged(Channel channel) {
        for (AbstractTracker tracker : activeTrackers) {
            tracker.onChannelChanged(channel);
        }
    }

}
