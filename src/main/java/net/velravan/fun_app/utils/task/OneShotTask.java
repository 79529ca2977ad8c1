/*
 * Runs a runnable once on the main thread at a moment measured by TimeManager's server clock;
 * cancel removes it while it is still pending.
 */
package net.velravan.fun_app.utils.task;

import android.os.Handler;
import android.os.Looper;

import org.joda.time.DateTime;

import net.velravan.fun_app.background.content.TimeManager;

public class OneShotTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;

    public OneShotTask(DateTime when, Runnable task) {
        this.task = task;
        long delay = when.getMillis() - TimeManager.getServerTimeNow().getMillis();
        // A moment that has already passed gives a delay of 0 or less, and then the task is never
        // posted. A moment five seconds ago gives -5000.
        if (delay > 0) {
            handler.postDelayed(task, delay);
        }
    }

    public void cancel() {
        // Has no effect if the task already ran or was never posted.
        handler.removeCallbacks(task);
    }
}
