/*
 * Runnable posted by ScrollListener after a scroll. If the activity captured at scroll time still
 * exists, it passes that activity and the scroll timestamp to ExposureTracker.checkActivity.
 */
package sdk.exposure.tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class DelayedCheckTask implements Runnable {

    public final ExposureTracker    tracker;
    public final WeakReference activityRef;
    public final long time;

    public DelayedCheckTask(ExposureTracker tracker, WeakReference activityRef, long time) {
        this.tracker = tracker;
        this.activityRef = activityRef;
        this.time = time;
    }

    @Override
    public void run() {
        // The activity may have been collected during the delay; the check is then dropped.
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return;
        }

        tracker.checkActivity(activity, time);
    }
}
