/*
 * Scrolls a lyrics ScrollView so that its position follows how far the server time has moved
 * between the clip's start and end. start posts a runnable after 500 ms, and each run scrolls and
 * then reposts itself every 10 seconds until stop removes it.
 */
package net.velravan.fun_app.ui.fragment.clip;

import android.os.Handler;
import android.widget.ScrollView;

import net.velravan.fun_app.background.content.TimeManager;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class KaraokeScroller {
	private Handler karaokeRefreshTask;
	private ScrollView vScroll;
	private DateTime clipStart;
	private DateTime clipEnd;
	private Runnable mStatusChecker = new Runnable() {
		@Override
		public void run() {
			scrollToPosition();
			karaokeRefreshTask.postDelayed(this, 10000);
		}
	};

	public KaraokeScroller(ScrollView scrollView, DateTime start, DateTime end) {
		vScroll = scrollView;
		clipStart = start;
		clipEnd = end;
		karaokeRefreshTask = new Handler();
	}

	public void start() {
		startUpdates();
	}

	public void stop() {
		stopUpdates();
	}

	private void scrollToPosition() {
		// Scroll target is elapsed time divided by duration, floored at 0, capped at 1 and scaled
		// by the content height. For example, 50 s into a 200 s clip with 2000 px of lyrics gives
		// 500. A null start or end skips scrolling.
		if (clipStart != null && clipEnd != null) {
			DateTime now = TimeManager.getServerTimeNow();
			long clipTime = new Interval(clipStart, clipEnd).toDurationMillis();
			long passedTime = Math.max(0, now.getMillis() - clipStart.getMillis());
			double position = passedTime / (double)clipTime;
			if (position > 1) position = 1;
			int scrollPos = (int) (vScroll.getChildAt(0).getMeasuredHeight() * position);
			vScroll.smoothScrollTo(0, scrollPos);
		}
	}

	void startUpdates() {
		karaokeRefreshTask.postDelayed(mStatusChecker, 500);
	}

	void stopUpdates() {
		karaokeRefreshTask.removeCallbacks(mStatusChecker);
	}
}
