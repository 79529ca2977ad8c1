/*
 * Runs the channel-switch menu of the player: tapping the channel logo toggles an overlay in which
 * two extra channel buttons slide out beside the current one, next to an info button. Slot 1
 * always shows the current channel, and choosing another slot calls PlayerFragment.changeChannel
 * and rebinds the slots. All taps go through Slider.setOnClickListenerWithSlide, and the listeners
 * on the container, slot 1 and info are swapped between active and cleared as the animations
 * start. A Handler closes the open menu after five seconds, and isOpened is the shared flag that
 * the listeners and animation callbacks check.
 */
package net.velravan.fun_app.ui.fragment.player;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velravan.fun_app.Dependencies;
import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Channel;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.fragment.channelInfo.ChannelInfoFragment;

public class ChannelChangeUtil {

  /**
   * True from the start of the show animation until hideChannelChange runs. Channel buttons act
   * only while it is set.
   */
  private boolean isOpened = false;

  private Handler autoHideHandler;

  private PlayerFragment fragment;

  @Bind(R.id.vChannelChangeContainer) View vChannelChangeContainer;
  @Bind(R.id.ivChannelChange1) ImageView ivChannelChange1;
  @Bind(R.id.ivChannelChange2) ImageView ivChannelChange2;
  @Bind(R.id.ivChannelChange3) ImageView ivChannelChange3;
  @Bind(R.id.ivChannelChangeInfo) ImageView ivChannelChangeInfo;
  @Bind(R.id.slider) Slider slider;
  @Bind(R.id.playerChannelLogo) ImageView playerChangeLogo;

  public ChannelChangeUtil(View view, PlayerFragment fragment) {
    this.fragment = fragment;
    // Views must be bound before initChannelChange, which uses them straight away.
    ButterKnife.bind(this, view);
    initChannelChange();
  }

  private void initChannelChange() {
    slider.setOnClickListenerWithSlide(playerChangeLogo, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isOpened) {
          hideChannelChange();
        } else {
          showChannelChange();
        }
      }
    });
    // Starting state: buttons 2 and 3 sit at x 0 behind button 1, and every overlay part is fully
    // transparent.
    ivChannelChange2.animate().x(0);
    ivChannelChange2.setAlpha(0);
    ivChannelChange3.animate().x(0);
    ivChannelChange3.setAlpha(0);
    vChannelChangeContainer.setAlpha(0);
    ivChannelChangeInfo.setAlpha(0);

    // The Handler uses the looper of the thread that builds this object, so the auto-hide runnable
    // runs on that thread.
    autoHideHandler = new Handler();
    setChannels(fragment.prefs.getChannel());
  }

  /**
   * Puts the given channel in slot 1 and the other two channels in slots 2 and 3. A channel
   * outside these three cases leaves the buttons unchanged.
   */
  private void setChannels(Channel currentChannel) {
    switch (currentChannel) {
      case TV_4FUN:
        bindChannelToButton(ivChannelChange1, Channel.TV_4FUN);
        bindChannelToButton(ivChannelChange2, Channel.HITS_4FUN);
        bindChannelToButton(ivChannelChange3, Channel.FIT_4FUN);
        break;
      case HITS_4FUN:
        bindChannelToButton(ivChannelChange1, Channel.HITS_4FUN);
        bindChannelToButton(ivChannelChange2, Channel.TV_4FUN);
        bindChannelToButton(ivChannelChange3, Channel.FIT_4FUN);
        break;
      case FIT_4FUN:
        bindChannelToButton(ivChannelChange1, Channel.FIT_4FUN);
        bindChannelToButton(ivChannelChange2, Channel.TV_4FUN);
        bindChannelToButton(ivChannelChange3, Channel.HITS_4FUN);
        break;
    }
  }

  private void bindChannelToButton(ImageView channelImage, final Channel channel) {
    channelImage.setImageResource(channel.getRelatedDrawableId());
    // Each call replaces this button's listener. The tap acts only while the menu is open, so
    // hidden or moving buttons do nothing.
    slider.setOnClickListenerWithSlide(channelImage, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isOpened) {
          final DefaultAppTracker tracker = Dependencies.instanceOfTracker();
          tracker.onChannelChanged(channel);
          fragment.changeChannel(channel);
          // setChannels replaces the slot 1 listener with a channel-switch one, so the active
          // listeners are put back. Without this, tapping slot 1 after a switch would change to
          // the same channel again instead of closing the menu.
          setChannels(channel);
          setChannelChangeButtonsActive();
        }
      }
    });
  }

  private void showChannelChange() {
    isOpened = true;
    vChannelChangeContainer.setVisibility(View.VISIBLE);
    // The start delay is reset to 0 because hideChannelChange sets 400 ms on the same animator.
    vChannelChangeContainer.animate().alpha(1f).setDuration(100).setStartDelay(0);
    ivChannelChangeInfo.animate().alpha(1f).setDuration(500);
    ivChannelChange2.animate()
        .alpha(1f)
        .x(ivChannelChange2.getMeasuredWidth())
        .setDuration(500);
    ivChannelChange3.animate()
        .alpha(1f)
        .x(ivChannelChange2.getMeasuredWidth() * 2)
        .setDuration(500)
        .setListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            setChannelChangeButtonsActive();
          }

          @Override
          public void onAnimationEnd(Animator animation) {

          }

          @Override
          public void onAnimationCancel(Animator animation) {

          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }
        });
    // Closes the menu after 5000 ms unless hideChannelChange runs first and removes this callback.
    autoHideHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        hideChannelChange();
      }
    }, 5000);
  }

  private void hideChannelChange() {
    // Drops any pending auto-hide so a manual close is not followed by a second one later.
    autoHideHandler.removeCallbacksAndMessages(null);
    isOpened = false;
    // The container fades only after a 400 ms delay, so the sliding buttons stay on a visible
    // background for most of their return.
    vChannelChangeContainer.animate().alpha(0f).setStartDelay(400).setDuration(100);
    ivChannelChangeInfo.animate().alpha(0f).setDuration(500);
    ivChannelChange2.animate().alpha(0f).x(0).setDuration(500);
    ivChannelChange3.animate()
        .alpha(0f)
        .x(0)
        .setDuration(500)
        .setListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            setChannelChangeButtonsInactive();
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            // The menu may have been opened again while this fade ran; in that case the container
            // stays visible.
            if (!isOpened) {
              vChannelChangeContainer.setVisibility(View.INVISIBLE);
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {

          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }
        });
  }

  private void setChannelChangeButtonsActive() {
    // While open, the container gets an empty listener, so a tap on it does nothing.
    slider.setOnClickListenerWithSlide(vChannelChangeContainer, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    slider.setOnClickListenerWithSlide(ivChannelChange1, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideChannelChange();
      }
    });

    slider.setOnClickListenerWithSlide(ivChannelChangeInfo, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideChannelChange();
        fragment.goTo(ChannelInfoFragment.instanceOf());
      }
    });
  }

  private void setChannelChangeButtonsInactive() {
    // Clearing these listeners makes taps on the hidden overlay do nothing until the next show
    // animation starts.
    slider.setOnClickListenerWithSlide(vChannelChangeContainer, null);
    slider.setOnClickListenerWithSlide(ivChannelChange1, null);
    slider.setOnClickListenerWithSlide(ivChannelChangeInfo, null);
  }
}
