/*
 * Lets the user drag a view sideways between two translation limits, so it can hide or reveal a
 * panel inside a vertical ScrollView. The translation can run from 0 (fully shown) down to minus
 * the view's width plus half the handle width (hidden, with half the handle still visible).
 * onTouch passes every event to a GestureDetector, whose listener moves the view during drags,
 * flings and taps. onTouch also decides when the ScrollView may intercept touches. When the finger
 * lifts after a drag, the view snaps to the nearer limit.
 */
package net.velravan.fun_app.ui.fragment.toplist.voting;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ScrollView;

public class MidgetScrollListener implements View.OnTouchListener {
    private final GestureDetector gdt;
    private View vSlideArea;
    private ScrollView vScrollContainer;
    private View vHandle;
    private View.OnClickListener onClickListener;
    private Context context;
    /**
     * Set by a drag or fling. It is cleared on release, and a release that finds it set snaps the
     * view with slideToBorder.
     */
    private boolean wasScrolled = false;
    /**
     * Set once a gesture turns out to be mostly vertical, and held until release or cancel. While
     * it is set, drags and flings no longer move the view.
     */
    private boolean lockScrolling = false;

    public MidgetScrollListener(View v, ScrollView scrollContainer, View vHandle) {

        gdt = new GestureDetector(v.getContext(), new GestureDetector.OnGestureListener() {
            // The translation when the current gesture began. Finger movement during a drag is
            // added to this value.
            private float translationX = 0;


            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true tells the detector to keep delivering this gesture's scroll,
                // fling and tap callbacks.
                translationX = vSlideArea.getTranslationX();
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                final float position = getCurrentPosition();
                final float leftBarrier = leftBarrier();
                final float rightBarrier = rightBarrier();
                // Moves to the limit farther from the current position, so a tap toggles the
                // panel. Example: with left limit -360 and position -360, the distances are 0 and
                // 360, so the view goes to 0.
                if (Math.abs(position - leftBarrier) > Math.abs(position - rightBarrier)) {
                    scrollToPositionWithAnimation(leftBarrier);
                } else {
                    scrollToPositionWithAnimation(rightBarrier);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!lockScrolling) {

                    // A vertical gesture gives the gesture back to the ScrollView by allowing it
                    // to intercept again. The lock then keeps this view still for the rest of the
                    // gesture.
                    if (isVertical(e1, e2)) {
                        lockScrolling = true;
                        vScrollContainer.requestDisallowInterceptTouchEvent(false);
                    } else if (!lockScrolling) {
                        wasScrolled = true;
                        if (e1 != null && e2 != null) {
                            // Example: a start translation of -360 and a finger move of +100 gives
                            // -260; a move of +500 gives 140, which is clamped to 0.
                            float position = getPosition(e1.getRawX(), e2.getRawX());
                            scrollToPosition(position);
                        }
                    }
                }
                return true;
            }


            @Override
            public void onLongPress(MotionEvent e) {
                // not used
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!lockScrolling) {
                    wasScrolled = true;
                    if (e1 != null && e2 != null) {
                        // Only the direction counts, not the speed. onTouch runs slideToBorder
                        // before it passes ACTION_UP to the detector, so this 200 ms animation
                        // starts afterward and replaces that snap.
                        if (e1.getRawX() > e2.getRawX()) {
                            scrollToPositionWithAnimation(leftBarrier(), 200);
                        } else {
                            scrollToPositionWithAnimation(rightBarrier(), 200);
                        }
                    }
                }

                return true;
            }


            private float getPosition(float e1, float e2) {
                float pos = (e2 - e1);
                pos = translationX + pos;
                if (pos > rightBarrier()) {
                    pos = rightBarrier();
                } else if (pos < leftBarrier()) {
                    pos = leftBarrier();
                }
                return pos;
            }
        });

        this.vSlideArea = v;
        this.vScrollContainer = scrollContainer;
        this.vHandle = vHandle;
        this.context = v.getContext();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                // user stopped touching the screen so let's make sure that
                // scroll view will continue to work and reset global state
                vScrollContainer.requestDisallowInterceptTouchEvent(false);
                // Clearing the lock here lets the next gesture drag the view again.
                lockScrolling = false;
                if (wasScrolled) {
                    wasScrolled = false;
                    slideToBorder();
                }

                break;
            case MotionEvent.ACTION_DOWN:
                // user started to touch the screen
                // let's disallow scroll view to consume event
                vScrollContainer.requestDisallowInterceptTouchEvent(true);
                break;
        }
        return gdt.onTouchEvent(event);
    }

    private boolean isVertical(MotionEvent e1, MotionEvent e2) {
        // Equal horizontal and vertical distances count as horizontal.
        return Math.abs(e1.getRawX() - e2.getRawX()) < Math.abs(e1.getRawY() - e2.getRawY());
    }


    private float rightBarrier() {
        return 0;
    }

    private float leftBarrier() {
        // Depends on measured sizes, which are 0 before layout. That is why the fragment posts
        // hideView instead of calling it at once.
        return (float) (-vSlideArea.getMeasuredWidth() + vHandle.getMeasuredWidth() * 0.5);
    }

    private void scrollToPosition(float newPosition) {
        // A zero-length animation moves the view at once. Going through the animator also replaces
        // any translation animation still running.
        vSlideArea.animate().setDuration(0).translationX(newPosition);
    }

    private void scrollToPositionWithAnimation(float newPosition) {
        scrollToPositionWithAnimation(newPosition, getAnimationDuration(getCurrentPosition(), newPosition));
    }

    private void scrollToPositionWithAnimation(float newPosition, long duration) {
        vSlideArea.animate().setDuration(duration).setInterpolator(new AccelerateDecelerateInterpolator()).translationX(newPosition);
    }

    /**
     * The duration scales with the distance left to travel. Example: left limit -360, right limit
     * 0, moving from -180 to 0 gives 180 / 360 × 500 = 250 ms.
     */
    private long getAnimationDuration(float from, float to) {
        long animationDurationMs = 500;
        float leftBarrier = leftBarrier();
        float rightBarrier = rightBarrier();

        float wholeWay = Math.abs(leftBarrier - rightBarrier);
        float remainingWay = Math.abs(from - to);

        return (long) (remainingWay / wholeWay * animationDurationMs);

    }


    private float getCurrentPosition() {
        // getX is left plus translationX, so it matches the translation limits only when the
        // view's left edge is 0.
        return vSlideArea.getX();
    }

    public void hideView() {
        scrollToPosition(leftBarrier());
    }

    public void showView() {
        scrollToPosition(rightBarrier());
    }

    private void slideToBorder() {
        final float position = getCurrentPosition();
        final float leftBarrier = leftBarrier();
        final float rightBarrier = rightBarrier();
        // Picks the nearer limit, the opposite of a tap. On a tie the view goes to the right
        // limit, so it stays shown.
        if (Math.abs(position - leftBarrier) < Math.abs(position - rightBarrier)) {
            scrollToPositionWithAnimation(leftBarrier);
        } else {
            scrollToPositionWithAnimation(rightBarrier);
        }
    }

}
