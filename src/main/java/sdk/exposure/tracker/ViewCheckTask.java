/*
 * Runnable that decides whether a view in the given activity starts a new exposure. It resolves a
 * host view and a target view through TrackerSdk.Internal.RefererSource. If no target is found, or
 * the tracker skips it, the current exposure ends unless the user has just come back from the
 * target page. Otherwise it writes the new exposure's start time, page name, title, path,
 * description and bounds into the tracker, and ActivityCheckTask later compares against those
 * values.
 */
package sdk.exposure.tracker;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ViewCheckTask implements Runnable {

    public final ExposureTracker    tracker;
    public final WeakReference activityRef;
    public final WeakReference viewRef;
    public final View view;
    public final long timestamp;

    public ViewCheckTask(ExposureTracker tracker, WeakReference activityRef, WeakReference viewRef, View view, long timestamp) {
        this.tracker = tracker;
        this.activityRef = activityRef;
        this.viewRef = viewRef;
        this.view = view;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return;
        }

        // This only confirms the weak reference is still live; the lookup below uses the strongly
        // held view field.
        View lastView = (View) viewRef.get();
        if (lastView == null) {
            return;
        }

        View hostView = TrackerSdk.Internal.RefererSource.findHostView(view, activity);
        View targetView = TrackerSdk.Internal.RefererSource.findTargetView(hostView);
        if (targetView == null) {
            // backFromTarget, set by ActivityResumeTask, keeps the exposure open across a quick
            // return from its target page.
            if (!tracker.backFromTarget) {
                tracker.endExposure();
            }
        } else if (tracker.shouldSkipView(targetView)) {
            if (!tracker.backFromTarget) {
                tracker.endExposure();
            }
        } else {
            // Start tracking the target view on the current page
            tracker.exposureStartTime = timestamp;
            tracker.targetActivity = TrackerSdk.Internal.RefererSource.getActivityName(activity);
            // The title is reset first, so a host without a non-empty title attribute does not
            // inherit the previous exposure's title.
            tracker.title = "";
            HashMap<String, String> attributes = TrackerSdk.Internal.RefererSource.getViewAttributes(hostView);
            if (attributes.size() > 0 && !TextUtils.isEmpty(attributes.get("title"))) {
                tracker.title = attributes.get("title");
            }
            tracker.viewPath = TrackerSdk.Internal.RefererSource.getViewPath(targetView, tracker.targetActivity);
            tracker.viewDescription = TrackerSdk.Internal.RefererSource.getViewDescription(targetView);
            // Bounds are computed from the same host and target views resolved above.
            tracker.viewBounds = tracker.calculateBounds(activity, hostView, targetView);
        }
    }
}
