/*
 * Displays a bitmap through a square crop window that the user drags with one finger and resizes
 * with a pinch, overlaid with a dashed three-by-three grid. setBitmap centres the largest square
 * of the image and creates the scale detector, and touch events then move or resize that window
 * inside the image bounds. Drawing uses a lower-detail RGB_565 copy, while getVisibleBitmap crops
 * the full-quality bitmap with the same window. Both bitmaps are recycled when a new one is set or
 * when the view leaves its window.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class DraggableImageView extends View {
    private Bitmap image;
    private Bitmap imageLowDetail;
    private Rect displayRect = null;
    /**
     * Crop window in image pixels. It is null until setBitmap runs.
     */
    private VisibleRectangle vRect = null;
    //for draggable support
    private float startX = 0, startY = 0;
    //detector for zoom support
    private ScaleGestureDetector detector;
    /**
     * Set by the scale listener and cleared only on ACTION_UP, so dragging stays off for the rest
     * of a pinch gesture.
     */
    private boolean isZooming = false;
    private Paint dashedLinePaint = new Paint();
    //paint for drawing image faster
    private Paint imagePaint;

    public DraggableImageView(Context context) {
        super(context);
        dashedLinePaint.setColor(Color.WHITE);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        imagePaint = new Paint();
        imagePaint.setDither(false);
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dashedLinePaint.setColor(Color.WHITE);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        imagePaint = new Paint();
        imagePaint.setDither(false);
    }

    public DraggableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dashedLinePaint.setColor(Color.WHITE);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        imagePaint = new Paint();
        imagePaint.setDither(false);
    }

    public void setBitmap(Bitmap bmp) {
        // imageLowDetail is always assigned together with image, so this single check covers both.
        if (image != null) {
            image.recycle();
            imageLowDetail.recycle();
        }

        vRect = new VisibleRectangle(bmp.getWidth(), bmp.getHeight());
        // Starts as a square of the measured width. onSizeChanged replaces it with the full view
        // size.
        displayRect = new Rect(0, 0, getMeasuredWidth(), getMeasuredWidth());
        image = bmp;
        // A 16-bit copy with no alpha channel, used only for drawing on screen.
        imageLowDetail = bmp.copy(Bitmap.Config.RGB_565, false);
        detector = new ScaleGestureDetector(getContext(), new ScaleListener());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        displayRect = new Rect(0, 0, w, h);

        // Dash and gap are each a sixtieth of the width, e.g. 12 px for a 720 px view, and the
        // phase is half a dash.
        float vertPadding = w / 60.0F;
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{vertPadding, vertPadding}, vertPadding / 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isBitmapReady()) {
            // The detector sees each event first, so onScale can set isZooming before the move
            // handling below checks it.
            detector.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isZooming) {
                        startX = event.getRawX();
                        startY = event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!isZooming) {
                        // Deltas are measured from the previous event in raw screen coordinates. A
                        // finger moving down 30 px gives -30, so the window moves up and the image
                        // appears to follow the finger.
                        vRect.moveVertical((int) (startY - event.getRawY()));
                        vRect.moveHorizontal((int) (startX - event.getRawX()));
                        startX = event.getRawX();
                        startY = event.getRawY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isZooming = false;
                    break;
            }

            invalidate();
        }

        // Every event is consumed, even before a bitmap exists, so the view keeps receiving the
        // rest of each gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            canvas.drawBitmap(imageLowDetail, vRect.getRect(), displayRect, imagePaint);
            // The grid uses only the height for both axes. It draws lines at the thirds plus four
            // border lines kept at size - 1 so they stay inside the view.
            float size = displayRect.height();
            drawDashedLine(0, size / 3, size, size / 3, canvas);
            drawDashedLine(0, 2 * size / 3, size, 2 * size / 3, canvas);
            drawDashedLine(0, size - 1, size - 1, size - 1, canvas);
            drawDashedLine(0, 0, 0, size - 1, canvas);
            drawDashedLine(size / 3, 0, size / 3, size, canvas);
            drawDashedLine(2 * size / 3, 0, 2 * size / 3, size, canvas);
            drawDashedLine(size - 1, 0, size - 1, size - 1, canvas);
            drawDashedLine(0, 0, size - 1, 0, canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    private void drawDashedLine(float x1, float y1, float x2, float y2, Canvas canvas){
        Path baseline = new Path();
        baseline.moveTo(x1, y1);
        baseline.lineTo(x2, y2);
        canvas.drawPath(baseline, dashedLinePaint);
    }


    public boolean isBitmapReady() {
        return (image != null);
    }

    public Bitmap getVisibleBitmap() {
        // Crops the full-quality image, not the low-detail copy, to size by size pixels at left,
        // top.
        return Bitmap.createBitmap(image, vRect.left, vRect.top, vRect.size, vRect.size);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (image != null) {
            image.recycle();
            imageLowDetail.recycle();
            image = null;
            imageLowDetail = null;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            isZooming = true;
            vRect.resize(detector.getScaleFactor());
            return true;
        }
    }

    private class VisibleRectangle {
        public int top = 0, bottom = 0, left = 0, right = 0, size = 180;

        /**
         * Centres the largest square. A 4000x3000 image gives size 3000, left 500 and top 0.
         */
        public VisibleRectangle(int width, int height) {
            if (width > height) {
                left = (width - height) / 2;
                top = 0;
                size = height;
                bottom = size;
                right = left + size;
            } else {
                left = 0;
                top = (height - width) / 2;
                size = width;
                right = size;
                bottom = top + size;
            }
        }

        public void moveHorizontal(int value) {
            // Keeps left within 0 to image width - size. For example, width 4000, size 3000, left
            // 900 and value 200 clamps to 1000.
            if (left + value < 0) {
                left = 0;
            } else if (left + value > image.getWidth() - size) {
                left = image.getWidth() - size;
            } else {
                left += value;
            }

            right = left + size;
        }

        public void moveVertical(int value) {
            if (top + value < 0) {
                top = 0;
            } else if (top + value > image.getHeight() - size) {
                top = image.getHeight() - size;
            } else {
                top += value;
            }

            bottom =top + size;
        }

        public void resize(float zoom) {
            int oldSize = size;
            // Integer result of dividing by the pinch factor. Spreading the fingers gives a factor
            // above 1 and a smaller window, e.g. 1000 / 1.25 = 800. The side is then held at a
            // minimum of 180 and otherwise capped at the shorter image edge.
            size /= zoom;
            int maxSize = image.getHeight() > image.getWidth() ? image.getWidth() : image.getHeight();
            if (size < 180) {
                size = 180;
            } else if (size > maxSize) {
                size = maxSize;
            }

            // Shifting by half the change keeps the centre fixed. Going from 1000 to 800 moves top
            // and left by 100, still clamped to the image.
            moveVertical((oldSize - size) / 2);
            moveHorizontal((oldSize - size) / 2);
        }

        public Rect getRect() {
            return new Rect(left, top, right, bottom);
        }
    }
}
