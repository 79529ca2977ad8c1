/*
 * Builds a 400 ms animator that turns a view about its vertical axis and reports start and end to
 * a listener. The caller must start the returned animator.
 */
package net.velravan.fun_app.ui.utils;

import android.animation.ValueAnimator;
import android.view.View;

public class YRotation {
    public static ValueAnimator rotate(final View view, final AnimationListener listener) {
        ValueAnimator lockAnimator = ValueAnimator.ofFloat(0, 1f);
        lockAnimator.setDuration(400);
        lockAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                if (current == 0) listener.onStart();

                // past the halfway point the view is flipped an extra half turn
                float value = current % 2f;
                // Below 0.5 the angle is 180 times the value, so 0.25 gives 45 degrees; from 0.5
                // on, 0.5 gives 270 and 1 gives 360.
                if (value < 0.5 || value > 1.5)
                    view.setRotationY(180 * value);
                else
                    view.setRotationY(180 * (1 + value));

                if (current == 1) listener.onStop();
            }
        });
        return lockAnimator;
    }

    public interface AnimationListener {
        void onStart();
        void onStop();
    }
}
