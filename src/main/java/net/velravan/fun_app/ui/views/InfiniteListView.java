/*
 * Shows a list of news items that snaps the item nearest the middle into a fixed slot once
 * scrolling stops. setVisibleFragmentHeight measures a sample item layout, narrows the list if
 * items would be too tall, and computes the top offset that centres an item. invalidateList then
 * installs the scroll and touch listeners and jumps to the adapter's MIDDLE position. When
 * scrolling goes idle, the main listener picks the first visible child whose bottom lies below
 * half the visible height and smooth-scrolls it to that offset. update replaces the adapter when
 * it is given a non-empty list.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.News;
import net.velravan.fun_app.ui.fragment.news.list.InfiniteNewsAdapter;

public class InfiniteListView extends ListView {

    /**
     * setAdapter casts to this type, so passing any other adapter fails with ClassCastException.
     */
    private InfiniteNewsAdapter adapter;
    private int visibleHeight = 0;
    private int visibleWidth = 0;
    private int topMargin = 0;
    private int itemPadding = 0;
    /**
     * The child last highlighted by selectRaw. unselect reads it.
     */
    private View lastView = null;

    public InfiniteListView(Context context) {
        super(context);
    }


    public InfiniteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public InfiniteListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setVisibleFragmentHeight(int height, int width) {
        visibleHeight = height;
        visibleWidth = width;

        int itemHeight = getProperItemHeight();

        // Centres an item: visible height 1000, item height 400 and padding 20 give 500 - 200 - 30
        // = 270.
        topMargin = visibleHeight / 2 - itemHeight / 2 - (int)(itemPadding * 1.5);

        invalidateList();
    }

    private int getProperItemHeight() {
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_news, this, false);
        // Unspecified specs yield the layout's natural size. Only its width-to-height ratio and
        // top padding are used below.
        childView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemWidth = childView.getMeasuredWidth();
        int itemHeight = childView.getMeasuredHeight();

        int destWidth = visibleWidth;
        int destHeight = visibleHeight;

        itemPadding = childView.getPaddingTop();
        // Width is cut when an item scaled to full width would exceed 80% of the visible height. A
        // 300x400 item in 1000x1000 would be 1333 tall, so the width becomes 800*300/400 = 600 and
        // the returned height is 800.
        if (itemHeight * destWidth / itemWidth > destHeight * 0.8) {
            destWidth = (int) (destHeight * 0.8 * itemWidth / itemHeight);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = destWidth;
            setLayoutParams(params);
        }

        return destWidth * itemHeight / itemWidth;
    }

    public void invalidateList(){
        setOnScrollListener(listener);
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return detector.onTouchEvent(event);
            }

        });
        selectItem(adapter.MIDDLE);
        invalidate();
    }


    private OnScrollListener listener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // Detached so the snap's own scroll events don't rerun this handler.
                // mySmoothScrollToPositionFromTop reinstalls it.
                absListView.setOnScrollListener(null);
                // The difference leaves out one child, so the last visible child is never tested
                // and is chosen when no earlier child matches.
                int items = getLastVisiblePosition() - getFirstVisiblePosition();
                int i;
                for (i = 0; i < items; i++){
                    View x = getChildAt(i);
                    if (x.getBottom() > getHalfView()) {
                        break;
                    }
                }
                mySmoothScrollToPositionFromTop(getFirstVisiblePosition() + i);
            } else {
                unselect();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i2, int i3) {

        }
    };

    public void mySmoothScrollToPositionFromTop(final int position) {
        final View child = getChildAt(position - getFirstVisiblePosition());
        // Skips snapping when the target child sits exactly at the top, or sits below the top
        // while the list cannot scroll further down.
        if (child == null || child.getTop() != 0 && (child.getTop() <= 0 || canScrollVertically(1))) {
            setOnScrollListener(new BugFixScrollListener(position));
            // Posted to run after the current callback. It starts the smooth scroll, restores the
            // main listener and highlights the target.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    selectItemWithScroll(position);
                    setOnScrollListener(listener);
                    applySelection(position);
                }
            });
        } else {
            setOnScrollListener(listener);
        }
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener()
    {
        @Override public boolean onDown(MotionEvent event) {
            // Only onDown reports handling. Every other callback returns false, so the touch
            // listeners built on this detector return true only for down events.
            return true;
        }
        @Override public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) { return false; }
        @Override public void onLongPress(MotionEvent event) {}
        @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) { return false; }
        @Override public void onShowPress(MotionEvent event) {}
        @Override public boolean onSingleTapUp(MotionEvent event) { return false; }
    };
    /**
     * Field initialisers run in declaration order, so gestureListener is already assigned here.
     */
    private GestureDetector detector = new GestureDetector(this.getContext(), gestureListener);

    private class BugFixScrollListener implements OnScrollListener{
        private int position;
        public BugFixScrollListener(int position) {
            this.position = position;
        }
        @Override
        public void onScrollStateChanged(final AbsListView listView, int scrollState) {
            // On idle it detaches itself, then posts an unanimated jump to the stored position and
            // reinstalls the main listener.
            if(scrollState == SCROLL_STATE_IDLE) {
                listView.setOnScrollListener(null);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        selectItem(position);
                        listView.setOnScrollListener(listener);
                    }
                });
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i2, int i3) {}
    }

    /**
     * Half of the height passed to setVisibleFragmentHeight, not the list's own measured height.
     */
    int getHalfView(){
        return visibleHeight /2;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (InfiniteNewsAdapter) adapter;
    }

    public void update(List<News> news, boolean hideVideoCommentIcon) {
        unselect();

        // A null or empty list keeps the current adapter and only re-applies the listeners and the
        // position.
        if (news != null && !news.isEmpty()) {
            setAdapter(new InfiniteNewsAdapter(getContext(), news, hideVideoCommentIcon));
            setOnScrollListener(listener);
            setOnTouchListener(new OnTouchListener() {
                                   @Override
                                   public boolean onTouch(View view, MotionEvent event) {
                                       return detector.onTouchEvent(event);
                                   }

                               }
            );
            adapter.notifyDataSetChanged();
        }
        invalidateList();
    }

    private void applySelection(int position){
        select(position);
    }

    private void select(int position){
        // Converts an adapter position into a child index, because getChildAt counts only attached
        // children.
        selectRaw(position - getFirstVisiblePosition());
    }

    public void selectRaw(int position){
        View v = getChildAt(position);
        // Positions with no attached child are ignored.
        if (v != null){
            lastView = v;
            ImageView imv = (ImageView) v.findViewById(R.id.newsBlend);
            imv.setImageDrawable(getResources().getDrawable(R.drawable.big_blend));
        }
    }

    private void unselect(){
        if(lastView != null) {
            ImageView imv = (ImageView) lastView.findViewById(R.id.newsBlend);
            imv.setImageDrawable(getResources().getDrawable(R.drawable.big_blend));
        }
    }

    public void selectItem(int position){
        // Uses the centring offset from setVisibleFragmentHeight, which stays 0 until that method
        // is called.
        setSelectionFromTop(position, topMargin);
    }

    public void selectItemWithScroll(int position){
        smoothScrollToPositionFromTop(position, topMargin);
    }
}
