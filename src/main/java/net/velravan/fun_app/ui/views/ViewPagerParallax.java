/*
 * A ViewPager that draws one background bitmap behind its pages and pans it more slowly than the
 * pages scroll. setBackgroundAsset decodes the bitmap from a raw resource. set_max_pages sets how
 * many pages the pan is spread over; both setters invalidate so the next draw uses the new values.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.io.IOException;
import java.io.InputStream;

public class ViewPagerParallax extends ViewPager {

    private Bitmap background;
    /**
     * The default of 1 means no pan: progress stays 0, and the bitmap's left part is shown.
     */
    private int maxPages = 1;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public ViewPagerParallax(Context context) {
        super(context);
    }

    public ViewPagerParallax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void set_max_pages(int maxPages) {
        this.maxPages = maxPages;
        invalidate();
    }

    public void setBackgroundAsset(int rawResId) {
        InputStream in = getResources().openRawResource(rawResId);
        background = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException ignored) {
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until a bitmap is loaded and the view has a size, which also keeps the
        // divisions below from hitting zero.
        if (background != null && getWidth() > 0 && getHeight() > 0) {
            int bw = background.getWidth();
            int bh = background.getHeight();
            // Source width matches the view's aspect ratio at full bitmap height, capped at the
            // bitmap width. A 1080x1920 view over a 3000x2000 bitmap gives min(3000, 1125) = 1125.
            int srcWidth = Math.min(bw, getWidth() * bh / getHeight());
            // Fraction of the whole scroll range. With 3 pages 1080px wide, scrollX 1080 gives
            // 0.5, so left = (3000 - 1125) * 0.5 = 937.
            float progress = maxPages > 1 ? (float) getScrollX() / (getWidth() * (maxPages - 1)) : 0;
            progress = Math.max(0, Math.min(1, progress));
            int left = (int) ((bw - srcWidth) * progress);
            src.set(left, 0, left + srcWidth, bh);
            // The canvas is scrolled along with the pager, so the destination follows scrollX to
            // cover the visible area.
            dst.set(getScrollX(), 0, getScrollX() + getWidth(), getHeight());
            canvas.drawBitmap(background, src, dst, null);
        }
        // The background is drawn before super, so the pages paint over it.
        super.onDraw(canvas);
    }
}
