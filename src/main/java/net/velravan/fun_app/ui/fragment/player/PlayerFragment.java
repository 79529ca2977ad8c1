/*
 * Runs the on-screen player panel: channel logo, program name, current clip, like and module
 * buttons, advertisement, progress bar and the next three clips. Taps on these views become
 * navigation or like requests. A PlayerFragmentController built in onCreate calls back into the
 * public setters here, and this class hands bus content events and like clicks to it. While the
 * fragment is resumed, a Handler refreshes the current clip's likes every 15 seconds; onPause
 * stops the refresh and the controller's clock. Most tap handlers are registered through the
 * Slider rather than directly on the views.
 */
package net.velravan.fun_app.ui.fragment.player;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.velravan.fun_app.R;
import net.velravan.fun_app.listeners.OnSignInRequiredClickListener;
import net.velravan.fun_app.model.Advertisement;
import net.velravan.fun_app.model.BlockItem;
import net.velravan.fun_app.model.BlockItemCategory;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.model.Clip;
import net.velravan.fun_app.model.ContentReceiveEvent;
import net.velravan.fun_app.model.TvBlock;
import net.velravan.fun_app.model.UpdatePlayerEvent;
import net.velravan.fun_app.model.modules.WantHaveModule;
import net.velravan.fun_app.model.user.User;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseFragment;
import net.velravan.fun_app.ui.fragment.clip.ClipInfoFragment;
import net.velravan.fun_app.ui.fragment.modules.wantHave.WantHaveFragment;
import net.velravan.fun_app.ui.fragment.tvBlock.TvBlockInfoFragment;
import net.velravan.fun_app.ui.views.LikeButton;
import net.velravan.fun_app.utils.intents.WebIntent;

import org.joda.time.DateTime;

public class PlayerFragment extends BaseFragment {

    @Bind(R.id.playerChannelLogo) ImageView channelLogo;
    @Bind(R.id.playerCurrentProgramName) TextView currentProgramName;
    @Bind(R.id.playerCurrentClipArtist) TextView currentClipArtist;
    @Bind(R.id.playerCurrentClipName) TextView currentClipName;
    @Bind(R.id.btnLike) LikeButton btnLike;

    @Bind(R.id.tvNextSongsContainerTitle) TextView tvNextSongsContainerTitle;
    @Bind(R.id.playerProgressBar) ProgressBar progressBar;
    @Bind(R.id.playerModuleButton) Button moduleButton;
    @Bind(R.id.playerPlayingNowImage) ImageView noteImage;
    @Bind(R.id.playerAdvContainer) View advContainer;
    @Bind(R.id.playerTop20Container) ImageView top20Container;
    @Bind(R.id.playerAdvImage) ImageView advImage;
    @Bind(R.id.playerProgramContainer) View programContainer;
    @Bind(R.id.playerCurrentClipContainer) LinearLayout currentClipContainer;
    @Bind(R.id.slider) Slider slider;
    @Bind(R.id.vChannelSeparator) View vChannelSeparator;

    @Bind({R.id.playerNextSong1,  R.id.playerNextSong2, R.id.playerNextSong3})
    List<View> nextSongs;
    /**
     * Rank labels parsed from HTML strings. They are added in onAttach and cleared in onDetach,
     * and setNextClip indexes them by the same 0..2 position as nextSongs.
     */
    List<Spanned> positionNames = new ArrayList<>();

    private PlayerFragmentController controller;
    private ChannelChangeUtil channelChangeUtil;

    private Handler clipSilentUpdater;

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists. Later lifecycle steps and
        // event handlers all reach the controller through this field.
        controller = new PlayerFragmentController(this, prefs);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        positionNames.add(Html.fromHtml(getString(R.string.number_one)));
        positionNames.add(Html.fromHtml(getString(R.string.number_two)));
        positionNames.add(Html.fromHtml(getString(R.string.number_three)));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        positionNames.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons start shifted right by the module button width. animationShowButton slides
        // them back to 0, and animationHideButton returns them to this same offset.
        float buttonWidth = getResources().getDimension(R.dimen.player_module_button_width);
        btnLike.setTranslationX(buttonWidth);
        moduleButton.setTranslationX(buttonWidth);
        bus.post(new UpdatePlayerContentEvent());
        channelChangeUtil = new ChannelChangeUtil(view, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a channel stored in prefs while the fragment was paused appears
        // with its logo and separator colour.
        updateChannelLogo();
        bus.post(new UpdatePlayerEvent());
        startSilentUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSilentUpdates();
        controller.stopClock();
    }

    /**
     * A new Handler is created on each resume on the calling thread's looper. The first refresh is
     * scheduled 15 s ahead instead of running at once.
     */
    private void startSilentUpdates() {
        clipSilentUpdater = new Handler();
        silentUpdate();
    }

    private void stopSilentUpdates() {
        // Passing null removes every pending callback and message. That drops the queued
        // DownloadLikesTask and ends its self-rescheduling loop.
        clipSilentUpdater.removeCallbacksAndMessages(null);
    }

    private void silentUpdate() {
        // Queues one refresh 15000 ms (15 s) ahead. Each run queues the next one, so refreshes
        // repeat about every 15 s until stopSilentUpdates.
        clipSilentUpdater.postDelayed(new DownloadLikesTask(), 15000);
    }

    /**
     * Fetches the latest data for the current clip when there is one. It queues the next run
     * either way, so the loop also survives periods with no clip.
     */
    private class DownloadLikesTask implements Runnable {

        @Override
        public void run() {
            Clip clip = controller.getCurrentClip();
            if (clip != null) {
                getLatestClipInfo(clip);
            }
            silentUpdate();
        }

        private void getLatestClipInfo(Clip clip) {
            client.getClip(clip.getId(), new FacebookCallback<Clip>() {

                @Override
                public void onSuccessSafe(Clip updatedClip) {
                    // The response arrives later, so the current clip is read again here; if it
                    // has been cleared in the meantime, the response is ignored.
                    Clip currentClip = controller.getCurrentClip();
                    if (currentClip == null) {
                        return;
                    }
                    // The result is applied and the like button redrawn only if it equals the
                    // current clip by Clip.equals; a response for a clip that has since been
                    // replaced is dropped.
                    if (updatedClip.equals(currentClip)) {
                        controller.setCurrentClip(updatedClip); //TODO is this possible that response
                        showLikes(updatedClip);                 //will came after new tv block info?
                    }
                }

                @Override
                public void onFailureSafe(int statusCode) {
                }
            });
        }
    }

    @Override
    protected int provideLayout() {
        return R.layout.fragment_player;
    }

    public void lock() {
        slider.lockSlider();
    }

    public void unlock() {
        slider.unlockSlider();
    }

    /**
     * Slides the like button in and chooses its state. If the stored user has recently liked this
     * clip, the button is disabled; if there is no user or no recent like, it is enabled. The
     * count always comes from the clip.
     */
    public void showLikes(final Clip c) {
        animationShowButton(btnLike);
        User me = prefs.getUser();
        if (me != null && me.hasRecentlyLiked(c)) {
            setLikesInactive();
        } else {
            setLikesActive();
        }
        btnLike.setLikesCount(c.getLikes());
    }

    public void setLikesActive() {
        btnLike.setEnabledDrawable();
        // The listener receives the log-in prompt text. Its onSignedInClick records the like with
        // the tracker and hands the request to the controller.
        slider.setOnClickListenerWithSlide(btnLike, new OnSignInRequiredClickListener(getString(R.string.log_in_to_like)) {
            @Override
            public void onSignedInClick() {
                tracker.onClipLiked();
                controller.onLikeAddClicked();
            }
        });
    }

    public void setLikesInactive() {
        btnLike.setDisabledDrawable();
        // A disabled button still reacts to taps: it shows a dismissible dialog saying that liking
        // is unavailable.
        slider.setOnClickListenerWithSlide(btnLike, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().loader.createAsking().setMessage(getActivity().getString(R.string.like_disabled))
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(true)
                        .create()
                        .show();
            }
        });
    }

    /**
     * Sets the count and state from given values. Unlike showLikes, it does not animate the button
     * in.
     */
    public void setLikes(int likes, boolean isActive) {
        btnLike.setLikesCount(likes);
        if (isActive) {
            setLikesActive();
        } else {
            setLikesInactive();
        }
    }

    public void hideLikes() {
        animationHideButton(btnLike);
    }

    /**
     * start and end are captured by the click listener, so clip info opens for this airing window.
     * The artist view is made visible again because setCustomTextInPlayingNow hides it.
     */
    public void setClip(final Clip clip, final DateTime start, final DateTime end) {
        setClipIcon(clip);
        currentClipArtist.setVisibility(View.VISIBLE);
        currentClipArtist.setText(clip.getArtist());
        currentClipName.setText(clip.getTitle());
        slider.setOnClickListenerWithSlide(currentClipContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.onClipInfoClicked();
                getMainActivity().goTo(ClipInfoFragment.newInstance(clip.getId(), start, end));
            }
        });
        showLikes(clip);
    }

    private void setClipIcon(Clip clip) {
        noteImage.setVisibility(View.VISIBLE);
        AnimationDrawable newAnimation;
        // New clips get their own animated icon and other clips the animated note. Both resources
        // are cast to AnimationDrawable, so each must be an animation list.
        if (clip.isNew()) {
            newAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_new_clip);
        } else {
            newAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ic_animated_note);
        }

        if (newAnimation != null) {
            newAnimation.start();
        }
        noteImage.setImageDrawable(newAnimation);
    }

    public void setAdv(final Advertisement adv) {
        Glide.with(getActivity()).load(Uri.parse(adv.getImageUrl())).into(advImage);
        advContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An ad with a null or empty link is still shown, but tapping it does nothing.
                if (adv.getLink() == null || adv.getLink().isEmpty()) {
                    return;
                }
                WebIntent.openLink(getActivity(), adv.getLink());
            }
        });
    }

    public void setOtherItem(BlockItem item) {
        String[] texts;
        Random r;
        // A null category is treated as OTHER. It then reaches the random-text default branch
        // instead of making the switch throw on null.
        switch (item.getCategory() == null ? BlockItemCategory.OTHER : item.getCategory()) {
            case ADV:
                setCustomTextInPlayingNow(getString(R.string.content_adv));
                break;
            case NEWS:
                setCustomTextInPlayingNow(getString(R.string.content_news));
                break;
            case PROGRAM:
                setCustomTextInPlayingNow(getString(R.string.content_program));
                break;
            case FILM:
                setCustomTextInPlayingNow(getString(R.string.content_film));
                break;
            default:
                // Picks one entry at random; for example, with 5 texts nextInt(5) returns an index
                // from 0 to 4.
                texts = getResources().getStringArray(R.array.player_funny_texts);
                r = new Random();
                int i = r.nextInt(texts.length);
                setCustomTextInPlayingNow(texts[i]);
        }
    }

    public void setCustomTextInPlayingNow(String message) {
        // Empties and hides the artist and hides the clip icon so the message stands alone. The
        // leading spaces pad it inside the name view.
        currentClipArtist.setText("");
        currentClipArtist.setVisibility(View.GONE);
        noteImage.setVisibility(View.GONE);
        currentClipName.setText("   " + message);
    }

    public void hideNextClips(String imageUrl) {
        top20Container.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(imageUrl).into(top20Container);
    }

    public void updateProgressBar(int progress) {
        progressBar.setProgress(progress);
    }

    public void onModuleButtonInactive() {
        animationHideButton(moduleButton);
        slider.setOnClickListenerWithSlide(moduleButton, null);
    }

    /**
     * The button shows the module's short name. A WantHaveModule opens a WantHaveFragment that is
     * told whether the controller's current TV block is a chat; any other module supplies its own
     * fragment.
     */
    public void onModuleButtonActive(final net.velravan.fun_app.model.modules.Module moduleShowingNow) {
        animationShowButton(moduleButton);
        moduleButton.setText(moduleShowingNow.getShortName());
        String notLoggedInTitle = getString(R.string.log_in_to_attend_quiz);
        slider.setOnClickListenerWithSlide(moduleButton, new OnSignInRequiredClickListener(notLoggedInTitle) {
            @Override
            public void onSignedInClick() {
                BaseFragment fragment; //TODO rework that
                if (moduleShowingNow instanceof WantHaveModule) {
                    fragment = WantHaveFragment.newInstance(((WantHaveModule) moduleShowingNow),
                            controller.getCurrentTvBlock().isChat());
                } else {
                    fragment = moduleShowingNow.getCorrespondingFragment();
                }
                getMainActivity().goTo(fragment);
            }
        });
    }

    public void updateChannelLogo() {
        Channel channel = prefs.getChannel();
        // The channel from prefs is dereferenced directly, so one must already be stored before
        // this runs.
        channelLogo.setImageResource(channel.getRelatedDrawableId());
        vChannelSeparator.setBackgroundColor(channel.getRelatedColor(getActivity()));
    }

    public void setTvBlock(final TvBlock block) {
        currentProgramName.setText(block.getTitle());
        slider.setOnClickListenerWithSlide(programContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.onTvBlockInfoClicked(block.getTitle());
                getMainActivity().goTo(TvBlockInfoFragment.instanceOf(block));
            }
        });
    }

    public void setNoClip() {
        // Slides the like button out and gives the slider a null listener for the clip container,
        // replacing the handler setClip installed for the previous clip.
        hideLikes();
        slider.setOnClickListenerWithSlide(currentClipContainer, null);
    }

    /**
     * true shows the ad container and the ad-styled progress drawable; false hides the container
     * and restores the normal drawable.
     */
    public void changeProgressBarStyle(boolean toShowIfAdv) {
        advContainer.setVisibility(toShowIfAdv ? View.VISIBLE : View.GONE);

        // The old drawable's bounds are read before the swap and copied onto the new drawable, so
        // the new one covers the same area.
        Rect bounds = progressBar.getProgressDrawable().getBounds();
        Drawable progressDrawable;
        if (toShowIfAdv) {
            progressDrawable = getResources().getDrawable(R.drawable.player_progress_bar_adv);
        } else {
            progressDrawable = getResources().getDrawable(R.drawable.player_progress_bar);
        }
        progressBar.setProgressDrawable(progressDrawable);
        progressBar.getProgressDrawable().setBounds(bounds);
    }

    private void animationShowButton(final View v) {
        // Slides the view to translation 0 over 500 ms. The view becomes visible when the
        // animation starts, so a GONE button appears while it moves in.
        v.animate().setDuration(500).translationX(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                v.setVisibility(View.VISIBLE);
            }

        });
    }

    private void animationHideButton(final View v) {
        // Slides the view right by the module button width over 500 ms, the same offset set in
        // onViewCreated. The view is set GONE only when the slide ends.
        v.animate().setDuration(500).translationX(v.getResources().getDimension(R.dimen.player_module_button_width)).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
    }

    private String toShort(String s) {
        // Strings longer than 30 characters are cut to their first 31 characters plus "...". A
        // 40-character title becomes 34 characters; a 30-character one is returned unchanged.
        return s.length() > 30 ? s.substring(0, 31) + "..." : s;
    }

    public void onEvent(ContentReceiveEvent event) {
        controller.onNewContent(event);
    }

    @Override
    public void trackThis(DefaultAppTracker tracker) {
    }

    @Override
    public void onFragmentVisible() {
    }

    public void showNextClips(boolean isWantHave) {
        top20Container.setVisibility(View.GONE);
        // Hides the top-20 image that hideNextClips showed and titles the next-clip rows, with the
        // want-have wording when isWantHave is true.
        tvNextSongsContainerTitle.setText(isWantHave ? R.string.next_clips_want_have : R.string.next_clips);
    }

    /**
     * position indexes both nextSongs and positionNames, so it must be 0..2 while the fragment is
     * attached. A null clip blanks the row; otherwise the title and artist go through toShort, and
     * the rank label shows only for want-have lists.
     */
    public void setNextClip(Clip clip, int position, boolean isWantHave) {
        TextView tvName   = ButterKnife.findById(nextSongs.get(position), R.id.playerNextSongName);
        TextView tvArtist = ButterKnife.findById(nextSongs.get(position), R.id.playerNextSongArtist);
        TextView tvPosNum = ButterKnife.findById(nextSongs.get(position), R.id.playerNextSongPosition);
        if (clip != null) {
            tvName.setText(toShort(clip.getTitle()));
            tvArtist.setText(" - " + toShort(clip.getArtist()));
            if (isWantHave) {
                tvPosNum.setVisibility(View.VISIBLE);
                tvPosNum.setText(positionNames.get(position));
            } else {
                tvPosNum.setVisibility(View.GONE);
            }
        } else {
            tvName.setText("");
            tvArtist.setText("");
            tvPosNum.setVisibility(View.GONE);
        }
    }

    public void sendLikeRequest(Clip clip) {
        client.likeClip(clip, new FacebookCallback<Clip>() {
            @Override
            public void onSuccessSafe(Clip clip) {
                controller.onLikeSuccess(clip);
            }

            @Override
            public void onFailureSafe(int statusCode) {
                // Status 410 switches the button to its disabled state and shows the same
                // like-disabled dialog as a disabled tap. Any other code gets the callback's
                // default failure handling.
                if (statusCode == 410) {
                    setLikesInactive();
                    activity.loader.createAsking().setMessage(R.string.like_disabled)
                            .setPositiveButton(R.string.ok, null)
                            .setCancelable(true)
                            .create()
                            .show();
                } else {
                    super.onFailureSafe(statusCode);
                }
            }
        });
    }

    /**
     * The height comes from the slider's player container, not from this fragment's root view.
     */
    public int getPlayerHeight() {
        return slider.getPlayerContainerHeight();
    }

}
