/*
 * Lets the user drag the player container vertically with a gesture over the extra content area,
 * between zero and that area's height. While dragging, the dummy container fades as the player
 * moves down; on release the player snaps fully up or down to whichever half it is in. hideSlider
 * and showSlider animate the same move in 300 ms, and lockSlider keeps the player up with dragging
 * off until unlockSlider.
 */
package net.velravan.fun_app.ui.fragment.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.velravan.fun_app.R;

public class Slider extends FrameLayout {

    /**
     * Fraction of the drag range that decides the snap direction on release.
     */
    private static final double SLIDE_AREA_RATIO = 0.5;

    private static final int SLIDE_TIME = 300;

    @Bind(R.id.playerExtraContentContainer)
    View extraContent;

    @Bind(R.id.vDummy)
    FrameLayout dummyContainer;

    @Bind(R.id.player)
    LinearLayout playerContainer;

    @Bind(R.id.dots)
    ImageView dots;

    private boolean isLocked = false;

    public Slider(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the slider layout into itself.
     */
    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.slider, this, true);
    }

    public Slider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // No click callback, so taps on the extra content do nothing; only dragging acts.
        setOnClickListenerWithSlide(extraContent, null);
    }

    /**
     * Set by any scroll so that the next touch release snaps the player to a border.
     */
    private boolean wasScrolled = false;

    public void setOnClickListenerWithSlide(final View view, final OnClickListener l) {
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            private float translationY = 0;

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // Remembers where the player stood when the finger went down; each scroll adds the
                // total drag to this start point.
                translationY = playerContainer.getTranslationY();
                return true;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                if (l != null) {
                    l.onClick(view);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning false while locked leaves the touch unhandled and the player still.
                if (!isLocked) {
                    if (e1 != null && e2 != null) {
                        wasScrolled = true;
                        float position = getPlayerPosition(e1.getRawY(), e2.getRawY());
                        playerContainer.animate().setDuration(0).translationY(position);
                        // Alpha falls as the player goes down; e.g. a range of 400 and position
                        // 100 give the dummy alpha 0.75.
                        float alpha = position / slideRange();
                        dummyContainer.setAlpha(1 - alpha);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {
            }

            @Override
            public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
                return false;
            }

            private float getPlayerPosition(float startY, float moveY) {
                float result;
                float scroll = moveY - startY;

                result = translationY + scroll;
                // Clamps to the range from 0 to the extra content height, so the player cannot
                // leave it.
                if (result > getBottomBarrier()) result = getBottomBarrier();
                else if (result < getTopBarrier()) result = getTopBarrier();

                return result;
            }
        });

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Checked before the detector sees the event so the flag is cleared and the snap
                // runs once per release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (wasScrolled) {
                        wasScrolled = false;
                        slideToBorder();
                    }
                }
                return gestureDetector.onTouchEvent(event);
            }
        };

        view.setOnTouchListener(touchListener);
    }

    public void hideSlider(final Animator.AnimatorListener listener) {
        // Posting runs the animation after pending layout so the measured height used as the
        // target is set.
        playerContainer.post(new Runnable() {
            @Override
            public void run() {
                playerContainer.animate().translationY(slideRange()).setDuration(SLIDE_TIME).setListener(listener);
                ObjectAnimator animator = ObjectAnimator.ofFloat(dummyContainer,
                        "alpha",
                        dummyContainer.getAlpha(), 0f);
                animator.setDuration(SLIDE_TIME);
                animator.start();
                // The dummy ignores taps while the player is down.
                dummyContainer.setClickable(false);
            }
        });
    }

    public void showSlider(final Animator.AnimatorListener listener) {
        playerContainer.post(new Runnable() {
            @Override
            public void run() {
                playerContainer.animate().translationY(0).setDuration(SLIDE_TIME).setListener(listener);
                ObjectAnimator animator = ObjectAnimator.ofFloat(dummyContainer,
                        "alpha",
                        dummyContainer.getAlpha(), 1f);
                animator.setDuration(SLIDE_TIME);
                animator.start();
                dummyContainer.setClickable(true);
            }
        });
    }

    public void lockSlider() {
        isLocked = true;
        showSlider(null);
        // Hiding the dummy and dots removes both the fade layer and the drag hint while locked.
        dummyContainer.setVisibility(View.GONE);
        dots.setVisibility(View.INVISIBLE);
    }

    public void unlockSlider() {
        isLocked = false;
        hideSlider(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The lock may have come back during the 300 ms animation; if so the player is
                // raised again.
                if (!isLocked) {
                    dummyContainer.setVisibility(VISIBLE);
                    dummyContainer.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideSlider(null);
                        }
                    });
                    // setOnClickListener makes the view clickable, so this resets it; showSlider
                    // turns clicks back on.
                    dummyContainer.setClickable(false);
                    dots.setVisibility(VISIBLE);
                } else {
                    showSlider(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    private void slideToBorder() {
        // With barriers 0 and 400 the split is 200, so a player at 250 hides and at 150 shows.
        double average = (getTopBarrier() + getBottomBarrier()) * SLIDE_AREA_RATIO;
        if (playerContainer.getTranslationY() > average) {
            hideSlider(null);
        } else {
            showSlider(null);
        }
    }

    private int getBottomBarrier() {
        return slideRange();
    }

    public int getTopBarrier() {
        return 0;
    }

    /**
     * The drag range is the extra content's measured height, which is 0 before layout.
     */
    private int slideRange() {
        return extraContent.getMeasuredHeight();
    }

    public int getPlayerContainerHeight() {
        return playerContainer.getMeasuredHeight();
    }
}
