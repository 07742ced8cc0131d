package sdk.exposure.tracker;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** On the UI thread: checks the first marked view shown enough, or the root when none is. */
public class CollectResultTask implements Runnable {

    public final ExposureTracker tracker;
    public final ArrayList<View> pendingViews;
    public final long time;
    public final ArrayList<View> collectedViews;
    public final Activity activity;

    public CollectResultTask(ExposureTracker tracker, ArrayList<View> pendingViews, long time, ArrayList<View> collectedViews, Activity activity) {
        this.tracker = tracker;
        this.pendingViews = pendingViews;
        this.time = time;
        this.collectedViews = collectedViews;
        this.activity = activity;
    }

    @Override
    public void run() {
        View view = null;
        for (View pending : pendingViews) {
            if (!tracker.shouldSkipView(pending)) {
                view = pending;
                break;
            }
        }
        if (view != null) {
            String path = TrackerSdk.Internal.RefererSource.getViewPath(view, TrackerSdk.Internal.RefererSource.getActivityName(activity));
            if (tracker.exposureStartTime > 0L && path.equals(tracker.viewPath)) {
                return; // the same exposure goes on
            }
            tracker.endExposure();
        } else if (!pendingViews.isEmpty()) {
            view = pendingViews.get(0);
        } else if (!collectedViews.isEmpty()) {
            view = collectedViews.get(0);
        } else {
            return;
        }
        new ViewCheckTask(tracker, new WeakReference<>(activity), new WeakReference<>(view), view, time).run();
    }
}
