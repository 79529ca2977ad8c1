/*
 * A TextView that shows a like count as its text and swaps its background between active and
 * inactive like icons. Its only constructor is the two-argument one used by layout inflation.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import net.velravan.fun_app.R;

public class LikeButton extends TextView {

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLikesCount(int count) {
        setText(String.valueOf(count));
    }

    public void setEnabledDrawable() {
        setBackgroundResource(R.drawable.ic_like_active);
    }

    public void setDisabledDrawable() {
        setBackgroundResource(R.drawable.ic_like_inactive);
    }
}
