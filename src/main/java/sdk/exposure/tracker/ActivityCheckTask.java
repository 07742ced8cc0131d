/*
 * Runnable that ends the tracker's current exposure when the activity the tracker holds is the
 * page recorded as that exposure's target, as set by ViewCheckTask.
 */
package sdk.exposure.tracker;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class ActivityCheckTask implements Runnable {

    public final ExposureTracker tracker;

    public ActivityCheckTask(ExposureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        WeakReference<Activity> activityRef = tracker.activityRef;
        // Nothing to compare if no activity has been recorded yet or the recorded one has been
        // garbage-collected.
        if (activityRef == null) {
            return;
        }

        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }

        String checkActivity = TrackerSdk.Internal.RefererSource.getActivityName(activity);
        // An empty target means no exposure is open, so nothing is ended.
        if (!TextUtils.isEmpty(tracker.targetActivity) && tracker.targetActivity.equals(checkActivity)) {
            tracker.endExposure();
        }
    }
}
