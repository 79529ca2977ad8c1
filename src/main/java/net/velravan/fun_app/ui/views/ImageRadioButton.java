/*
 * An ImageView that draws a pink rectangular frame over its image while the view is selected, so
 * selection follows setSelected rather than a drawable.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.velravan.fun_app.R;

public class ImageRadioButton extends ImageView {

    private final Paint frame = new Paint();

    public ImageRadioButton(Context context) {
        this(context, null);
    }

    public ImageRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        frame.setStyle(Paint.Style.STROKE);
        // 4dp in pixels, so the stroke is 8px on a screen of density 2.
        frame.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        frame.setColor(getResources().getColor(R.color.pinkDefault));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first, so the frame lies on top of it.
        super.onDraw(canvas);
        if (isSelected()) {
            // A stroke is centred on its path, so an inset of half its width keeps the whole frame
            // inside the view. With an 8px stroke, the rectangle runs from 4 to width minus 4.
            float half = frame.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, frame);
        }
    }
}
