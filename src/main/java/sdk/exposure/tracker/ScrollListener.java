/*
 * Debounces scroll events. Each scroll removes the previously posted DelayedCheckTask and posts a
 * new one 350 ms later on the tracker's handler, so only the last scroll in a burst triggers a
 * check.
 */
package sdk.exposure.tracker;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ExposureTracker   tracker;

    public ScrollListener(ExposureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onScrollChanged() {
        WeakReference<Activity> activityRef = tracker.activityRef;
        if (activityRef != null) {
            // The timestamp is taken at scroll time, not when the delayed check runs.
            long currentTime = System.currentTimeMillis();
            DelayedCheckTask task = new DelayedCheckTask(tracker, activityRef, currentTime);
            Runnable pendingCheck = tracker.pendingCheck;
            if (pendingCheck != null) {
                tracker.handler.removeCallbacks(pendingCheck);
            }
            // The new task is stored so the next scroll can cancel it.
            tracker.pendingCheck = task;
            tracker.handler.postDelayed(task, 350L);
        }
    }
}
