/*
 * Runs a paged onboarding screen with four indicator dots and skip and next buttons. Selecting a
 * page fades that page's dot in, fades the other dots out and changes the next button's label for
 * that page. Next moves forward one page until the last page and then closes the screen; skip
 * closes it at once. Other screens open it through intent(context).start().
 */
package net.velravan.fun_app.ui.activity.onboarding;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import net.velravan.fun_app.R;
import net.velravan.fun_app.tracking.DefaultAppTracker;
import net.velravan.fun_app.ui.base.BaseActivity;
import net.velravan.fun_app.ui.views.ViewPagerParallax;

public class OnboardingActivity extends BaseActivity {

    /**
     * Dots match pager positions 0 to 3 in highlightDot; at any other position every dot fades out
     * and none fades back in.
     */
    ImageView dot1, dot2, dot3, dot4;
    Button skip, next;
    ViewPagerParallax pager;
    OnboardingAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_overlay);

        // setup views
        pager = (ViewPagerParallax) findViewById(R.id.help_viewPager);
        skip = (Button) findViewById(R.id.help_button_skip);
        next = (Button) findViewById(R.id.help_button_next);
        dot1 = (ImageView) findViewById(R.id.help_dot_1);
        dot2 = (ImageView) findViewById(R.id.help_dot_2);
        dot3 = (ImageView) findViewById(R.id.help_dot_3);
        dot4 = (ImageView) findViewById(R.id.help_dot_4);

        // prepare viewPager
        adapter = new OnboardingAdapter(new OnboardingAdapter.OnPageClickListener() {
            @Override
            public void onPageClick() {

            }
        });
        // The pager gets the adapter's page count before the adapter itself is attached.
        pager.set_max_pages(adapter.getCount());
        pager.setBackgroundAsset(R.raw.onboarding_background);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                highlightDot(position);
                // Positions with no case, such as 4 or more, keep whatever label the button
                // already had.
                switch (position) {
                    case 0:
                        next.setText(getString(R.string.help_start));
                        break;
                    case 1:
                        next.setText(R.string.help_done);
                        break;
                    case 2:
                        next.setText(R.string.help_done);
                        break;
                    case 3:
                        next.setText(R.string.ok);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        // setup buttons's listeners
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Next advances only while the current item is before the last index. With a count
                // of 4 the last index is 3: from position 2 it moves to 3, and from 3 it finishes
                // the activity.
                if (pager.getCurrentItem() < adapter.getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void insertTrackingHere(final DefaultAppTracker tracker) {
        // The screen is reported to the tracker under the localized onboarding title.
        tracker.onNewScreen(getString(R.string.onboarding_title));
    }

    /**
     * Entry point for opening this screen; the builder holds the context until start() is called.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Every dot gets a fade-out request and then the selected one gets a fade-in. Each helper acts
     * only on views in the matching visibility state, so dots that are already hidden are left
     * alone.
     */
    private void highlightDot(int postition) {
        fadeOutView(dot1);
        fadeOutView(dot2);
        fadeOutView(dot3);
        fadeOutView(dot4);
        switch (postition) {
            case 0:
                fadeInView(dot1, null);
                break;
            case 1:
                fadeInView(dot2, null);
                break;
            case 2:
                fadeInView(dot3, null);
                break;
            case 3:
                fadeInView(dot4, null);
                break;
        }
    }

    /**
     * Only a view that is not VISIBLE is reset to alpha 0, made visible and animated to full
     * opacity over 250 ms, so a second call on a view already showing does nothing.
     */
    private static void fadeInView(final View view, final Animator.AnimatorListener listener) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);

            view.animate().alpha(1).setDuration(250).setListener(listener);
        }
    }

    /**
     * Only a VISIBLE view is animated from alpha 1 to 0 over 250 ms. The end listener then marks
     * it INVISIBLE, so it keeps its place in the layout while hidden.
     */
    private static void fadeOutView(final View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setAlpha(1);
            view.setVisibility(View.VISIBLE);

            view.animate().alpha(0).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) {
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                }
            });
        }
    }

    public static class IntentBuilder {
        private final Context context;

        IntentBuilder(Context context) {
            this.context = context;
        }

        public void start() {
            Intent i = new Intent(context, OnboardingActivity.class);
            // REORDER_TO_FRONT brings a running instance of this activity in the task to the front
            // instead of stacking a new copy.
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(i);
        }
    }
}
