/*
 * Turns each incoming content event into screen updates for the player and tracks the likes of the
 * clip now playing. onNewContent stores the event's item, block, module and next clips, keeps a
 * clip only when the item is one, then redraws the upper, middle and bottom areas and restarts the
 * progress countdown. The container methods and setClock read those stored fields, so they assume
 * onNewContent has run. A like is written to the user's saved liked list, shown at once with a
 * count one higher, then sent through the view, and onLikeSuccess redraws from the returned clip.
 */
package net.velravan.fun_app.ui.fragment.player;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

import net.velravan.fun_app.IPreferences;
import net.velravan.fun_app.background.content.TimeManager;
import net.velravan.fun_app.model.BlockItem;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.ContentReceiveEvent;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.model.user.User;

import org.joda.time.Interval;

public class PlayerFragmentController {
    private PlayerFragment view;
    private IPreferences prefs;
    private ProgressClock progressClock;

    public PlayerFragmentController(PlayerFragment view, IPreferences prefs) {
        this.view = view;
        this.prefs = prefs;
    }

    /**
     * Fields are stored before any redraw because each set method below reads them rather than the
     * event.
     */
    public void onNewContent(ContentReceiveEvent event) {
        itemPlayingNow = event.getItem();
        blockPlayingNow = event.getBlock();
        moduleShowingNow = event.getModule();
        nextClipsShowingNow = event.getNextClips();

        if (itemPlayingNow != null && itemPlayingNow.isClip()) {
            clipPlayingNow = itemPlayingNow.getClip();
        } else {
            clipPlayingNow = null;
        }

        setUpperContainer();
        setMiddleContainer();
        setBottomContainer();
        setClock();
    }

    private void setClock() {
        // Cancels the previous countdown so two clocks never drive the bar at once.
        if (progressClock != null) progressClock.cancel();
        // Both durations are measured from the item's start, so the clock counts down only the
        // part left; e.g. a 60000 ms item with 20000 ms gone gives a 40000 ms countdown.
        long all = new Interval(itemPlayingNow.getStart(), itemPlayingNow.getEnd()).toDurationMillis();
        long now = new Interval(itemPlayingNow.getStart(), TimeManager.getServerTimeNow()).toDurationMillis();
        progressClock = new ProgressClock(now, all);
    }

    public Channel getChannel() {
        return prefs.getChannel();
    }

    public TvBlock getCurrentTvBlock() {
        return blockPlayingNow;
    }

    /**
     * These hold the last event's content and are null until the first onNewContent call.
     */
    private BlockItem itemPlayingNow = null;
    private Clip clipPlayingNow = null;
    private TvBlock blockPlayingNow = null;
    private net.velravan.fun_app.model.modules.Module moduleShowingNow = null;
    private List<Clip> nextClipsShowingNow = null;

    /**
     * A null clip draws nothing; the second argument is false when the clip is in the user's last
     * liked list, which matches by equals, and true otherwise, including when there is no user.
     */
    public void setLikesCount(Clip clip) {
        if (clip != null) {
            if (prefs.getUser() != null) {
                List<Clip> recentlyLiked = prefs.getUser().getLastLikedClips();
                if (recentlyLiked != null && recentlyLiked.indexOf(clip) != -1) {
                    view.setLikes(clip.getLikes(), false);
                    return;
                }
            }
            view.setLikes(clip.getLikes(), true);
        }
    }

    public void stopClock() {
        if (progressClock != null) progressClock.cancel();
    }

    /**
     * Expects a clip to be playing; the count shown is raised by one locally before the like
     * request is sent.
     */
    public void onLikeAddClicked() {
        addToProfile(clipPlayingNow);
        view.setLikes(clipPlayingNow.getLikes() + 1, false);
        view.sendLikeRequest(clipPlayingNow);
    }

    private void addToProfile(Clip currentClip) {
        User user = prefs.getUser();
        if (user == null) {
            return;
        }
        List<Clip> recentlyLiked = user.getLastLikedClips();
        // A user without a stored list gets a new one, so the first like still saves.
        if (recentlyLiked == null) {
            recentlyLiked = new ArrayList<>();
        }
        // The contains check keeps each clip in the list at most once, and the user is saved back
        // only when the list changed.
        if (!recentlyLiked.contains(currentClip)) {
            recentlyLiked.add(currentClip);
            user.setLastLikedClips(recentlyLiked);
            prefs.setUser(user);
        }
    }

    public void onLikeSuccess(Clip likedClip) {
        // Swapping in the returned clip, when equal, lets the redraw use the count it carries.
        if (likedClip.equals(clipPlayingNow)) {
            clipPlayingNow = likedClip;
        }
        setLikesCount(clipPlayingNow);
    }

    public Clip getCurrentClip() {
        return clipPlayingNow;
    }

    public void setCurrentClip(Clip clip) {
        this.clipPlayingNow = clip;
    }

    public void setUpperContainer() {
        view.updateChannelLogo();
        view.setTvBlock(blockPlayingNow);
        setModule();
    }

    public void setModule() {
        if (moduleShowingNow == null) {
            view.onModuleButtonInactive();
        } else {
            view.onModuleButtonActive(moduleShowingNow);
        }
    }

    public void setMiddleContainer() {
        // The middle area shows a clip, an advertisement or any other item; only the advertisement
        // case switches the progress bar to its other style.
        if (itemPlayingNow.isClip()) {
            view.changeProgressBarStyle(false);
            view.setClip(clipPlayingNow, itemPlayingNow.getStart(), itemPlayingNow.getEnd());
        } else {
            view.setNoClip();
            if(itemPlayingNow.haveAdvertisement()){
                view.changeProgressBarStyle(true);
                view.setAdv(itemPlayingNow.getAdv());
            }else{
                view.changeProgressBarStyle(false);
                view.setOtherItem(itemPlayingNow);
            }
        }
    }

    public void setBottomContainer() {
        // When the next clips are shown, the list must hold at least three, since indexes 0 to 2
        // are read.
        if (blockPlayingNow.isHideNextClip()) {
            view.hideNextClips(blockPlayingNow.getImage().getImageUrl());
        } else {
            view.showNextClips(blockPlayingNow.isWantHave());
            for (int i = 0; i < 3; ++i) {
                view.setNextClip(nextClipsShowingNow.get(i), i, blockPlayingNow.isWantHave());
            }
        }
    }

    /**
     * Counts down the rest of the current item and sends progress to the view every 100 ms,
     * starting the moment it is built.
     */
    private class ProgressClock extends CountDownTimer {

        private long max;

        public ProgressClock(long now, long max) {
            super(max - now, 100);
            this.max = max;

            // Draws the already elapsed part at once instead of waiting for the first tick.
            PlayerFragmentController.this.view.updateProgressBar(getPercent(now));
            start();
        }

        @Override
        public void onTick(long l) {
            // onTick gets the time left, so max minus it is the elapsed time.
            PlayerFragmentController.this.view.updateProgressBar(getPercent(max - l));
        }

        @Override
        public void onFinish() {
            PlayerFragmentController.this.view.updateProgressBar(getPercent(max));
        }

        // progress in thousandths of the item duration
        private int getPercent(long partial) {
            // E.g. max 60000 and partial 15000 give 250.
            return (int) ((double) (1000 * partial) / max);
        }
    }
}
