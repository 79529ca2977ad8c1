/*
 * Shows topics in a vertical list that snaps one item to topMargin near the middle of a given
 * visible area and marks it by setting an overlay image. setVisibleFragmentHeight sizes items from
 * the adapter's first view, derives topMargin, and jumps to the adapter's MIDDLE position through
 * invalidateList. When scrolling settles, the main listener picks the first child whose bottom
 * passes the middle and smooth-scrolls it to topMargin. The listener is swapped out during that
 * correction so that the correction's own scroll does not start it again.
 */
package net.velravan.fun_app.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

import net.velravan.fun_app.R;
import net.velravan.fun_app.model.Topic;
import net.velravan.fun_app.ui.fragment.sendtotv.InfiniteTopicsAdapter;

public class InfiniteTopicsListView extends ListView {

    private InfiniteTopicsAdapter adapter;
    /**
     * Child view last passed through selectRaw, kept so that unselect can change its overlay image
     * later.
     */
    private View lastView = null;
    private int visibleHeight = 0;
    private int visibleWidth = 0;
    /**
     * Offset from the list top at which the chosen item is placed; it is 0 until
     * setVisibleFragmentHeight runs.
     */
    private int topMargin = 0;
    private int itemPadding = 0;

    private AbsListView.OnScrollListener listener
            = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Removing the listener first means the idle state that ends the correcting scroll
            // does not run this search again; mySmoothScrollToPositionFromTop puts a listener
            // back.
            if(scrollState == SCROLL_STATE_IDLE){
                view.setOnScrollListener(null);
                // This is one less than the visible child count, so if no bottom passes the
                // middle, index ends on the last visible child. Example: children for positions
                // 10..14 give size 4.
                int size = getLastVisiblePosition() - getFirstVisiblePosition();
                int index = 0;
                // Search for first element whose bottom is below half of the visible view
                for (; index < size; index++) {
                    // Example: half view 500 and child bottoms 200 then 650 stop at index 1, so
                    // the target is first visible position + 1.
                    int height = getChildAt(index).getBottom();
                    if(height > getHalfView())
                        break;
                }
                mySmoothScrollToPositionFromTop(getFirstVisiblePosition() + index);
            }else{
                unselect();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true makes the detector report each down event as handled, so the touch
            // listener consumes it before ListView's own handling; the other callbacks return
            // false and leave later events to the list.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    };

    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * view's context here.
     */
    private GestureDetector detector = new GestureDetector(getContext(), gestureListener);

    public InfiniteTopicsListView(Context context) {
        super(context);
    }

    public InfiniteTopicsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfiniteTopicsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An adapter with at least one item must already be set, since view 0 is measured.
     * getProperItemHeight runs first because it writes itemPadding. Example: height 1000, item
     * 300, padding 20 give 500 - 150 - 30 = 320.
     */
    public void setVisibleFragmentHeight(int height, int width){
        visibleHeight = height;
        visibleWidth = width;
        int topHeight = getProperItemHeight();
        topMargin = (visibleHeight / 2 - topHeight / 2) - (int)(itemPadding * 1.5);
        invalidateList();
    }

    /**
     * Measures item 0 at its natural size and scales it to the list width at the same aspect
     * ratio. If that would exceed 80% of the visible height, it narrows the list through its
     * layout params. Example: item 400x300 and visible 1080x1000 give 810 > 800, so the width
     * becomes 1066 and the result is 799.
     */
    private int getProperItemHeight(){
        View dummyView = adapter.getView(0, null, this);
        dummyView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int elementWidth = dummyView.getMeasuredWidth();
        int elementHeight = dummyView.getMeasuredHeight();
        int listViewWidth = visibleWidth;
        int listViewHeight = visibleHeight;
        itemPadding = (dummyView.getPaddingTop());
        if(elementHeight * listViewWidth / elementWidth > listViewHeight * 0.8){
            listViewWidth = (int) (listViewHeight * 0.8 * elementWidth / elementHeight);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = listViewWidth;
            setLayoutParams(lp);
        }
        return listViewWidth * elementHeight / elementWidth;
    }

    public void invalidateList(){
        setOnScrollListener(listener);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return detector.onTouchEvent(motionEvent);
            }
        });
        selectItem(adapter.MIDDLE);
        invalidate();
    }

    /**
     * Takes an adapter position. If its child is at the top, or lower while the list cannot scroll
     * further down, no scroll starts and only the main listener is restored. Otherwise the scroll
     * is posted to run after the current callback returns, with BugFixScrollListener installed
     * when it starts.
     */
    public void mySmoothScrollToPositionFromTop(final int position){
        View child = getChildAt(position - getFirstVisiblePosition());
        if(child != null && (child.getTop() == 0 || (child.getTop() > 0 && !canScrollVertically(1)))) {
            setOnScrollListener(listener);
            return;
        }
        setOnScrollListener(new BugFixScrollListener(position));
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                selectItemWithScroll(position);
                setOnScrollListener(listener);
                applySelection(position);
            }
        });
    }

    int getHalfView() {
        return visibleHeight / 2;
    }

    /**
     * Any adapter other than InfiniteTopicsAdapter throws ClassCastException after
     * super.setAdapter has already taken it.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (InfiniteTopicsAdapter) adapter;
    }

    /**
     * A null or empty list keeps the current adapter, and invalidateList still jumps to its MIDDLE
     * position.
     */
    public void update(List<Topic> topics){
        unselect();
        if(topics != null && !topics.isEmpty()) {
            setAdapter(new InfiniteTopicsAdapter(getContext(), topics));
            setOnScrollListener(listener);
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return detector.onTouchEvent(motionEvent);
                }
            });
            adapter.notifyDataSetChanged();
        }
        invalidateList();
    }

    private void applySelection(int position) {
        select(position);
    }

    private void select(int position) {
        selectRaw(position - getFirstVisiblePosition());
    }

    /**
     * Takes a child index, not an adapter position; a child that is not on screen gives null and
     * nothing happens.
     */
    public void selectRaw(int position) {
        View view = getChildAt(position);
        if(view != null) {
            lastView = view;
            ImageView imge = ((ImageView) view.findViewById(R.id.newsBlend));
            imge.setImageDrawable(getResources().getDrawable(R.drawable.big_blend));
        }
    }

    private void unselect() {
        if(lastView != null){
            ImageView imge = ((ImageView) lastView.findViewById(R.id.newsBlend));
            imge.setImageDrawable(getResources().getDrawable(R.drawable.big_blend));
        }
    }

    public void selectItem(int position) {
        setSelectionFromTop(position, topMargin);
    }

    public void selectItemWithScroll(int position) {
        smoothScrollToPositionFromTop(position, topMargin);
    }

    /**
     * When scrolling goes idle, it detaches itself and posts a non-animated jump to its position
     * at topMargin, then restores the main listener.
     */
    private class BugFixScrollListener implements AbsListView.OnScrollListener {

        private int position;

        public BugFixScrollListener(int position) {
            this.position = position;
        }

        @Override
        public void onScrollStateChanged(final AbsListView listView, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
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
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
}
