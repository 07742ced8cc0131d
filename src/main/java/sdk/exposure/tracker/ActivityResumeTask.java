/*
 * Runnable run when an activity resumes. It stores the activity, its application context and the
 * resume time on the shared ExposureTracker. It sets backFromTarget when the user moved from the
 * exposure's target page to a different page within five seconds of the exposure start.
 * ViewCheckTask and ViewCollectTask later read these values.
 */
package sdk.exposure.tracker;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class ActivityResumeTask implements Runnable {

    public final ExposureTracker    tracker;
    public final WeakReference activityRef;
    public final long time;

    public ActivityResumeTask(ExposureTracker tracker, WeakReference activityRef, long time) {
        this.tracker = tracker;
        this.activityRef = activityRef;
        this.time = time;
    }

    @Override
    public void run() {
        // Set before the null check, so the flag is raised even if the activity is already gone.
        tracker.resumed = true;

        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return;
        }

        tracker.appContext = activity.getApplicationContext();
        tracker.activityRef = new WeakReference<>(activity);
        tracker.resumeTime = time;
        String activityName = TrackerSdk.Internal.RefererSource.getActivityName(activity);
        String lastActivity = tracker.lastActivity;
        // Only a change of page recomputes the flag; resuming the same activity leaves
        // backFromTarget as it was.
        if (!TextUtils.isEmpty(activityName) && !activityName.equals(lastActivity)) {
            tracker.backFromTarget = false;
            String targetActivity = tracker.targetActivity;
            boolean returned = false;
            // Came back from the target page within 5 seconds of the exposure start
            if (!TextUtils.isEmpty(activityName) && !TextUtils.isEmpty(targetActivity)
                    && !TextUtils.isEmpty(lastActivity) && !activityName.equals(targetActivity)
                    && targetActivity.equals(lastActivity)) {
                // Example: an exposure started at 10000 and a resume at 13000 give 3000, inside
                // the window. A resume at or before the start gives zero or less and is rejected.
                long elapsed = tracker.resumeTime - tracker.exposureStartTime;
                if (elapsed > 0L && elapsed < 5000L) {
                    returned = true;
                }
            }
            if (returned) {
                tracker.backFromTarget = true;
            }
        }
    }
}
