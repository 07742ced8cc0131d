/*
 * Runnable that walks the activity's view tree through ExposureTracker.collectViews, filling a
 * view map and two view lists. After a return from the target page, while viewsRecorded is false
 * and more than 50 ms have passed since the resume, it snapshots the map's views as weak
 * references, sorted by ViewEntryComparator, and marks them as recorded. It then passes the
 * collected and pending lists to CollectResultTask on the UI thread.
 */
package sdk.exposure.tracker;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ViewCollectTask implements Runnable {

    public final ExposureTracker    tracker;
    public final WeakReference activityRef;
    public final long time;

    public ViewCollectTask(ExposureTracker tracker, WeakReference activityRef, long time) {
        this.tracker = tracker;
        this.activityRef = activityRef;
        this.time = time;
    }

    @Override
    public void run() {
        Activity activity = (Activity) activityRef.get();
        if (activity == null) {
            return;
        }

        HashMap viewMap = new HashMap<>();
        ArrayList<View> collectedViews = new ArrayList<>();
        ArrayList<View> pendingViews = new ArrayList<>();
        View rootView = TrackerSdk.Internal.RefererSource.getRootView(activity);
        tracker.collectViews(activity, rootView, viewMap, collectedViews, pendingViews);
        if (tracker.backFromTarget && !tracker.viewsRecorded) {
            long elapsed = time - tracker.resumeTime;
            // The second test implies the first. Example: a resume at 1000 and a collect at 1030
            // give 30 and skip the snapshot; a collect at 1080 gives 80 and takes it.
            if (elapsed > 0L && elapsed > 50L) {
                // Keep weak references to the collected views in sorted order, root view last
                ArrayList entries = new ArrayList<>(viewMap.entrySet());
                Collections.sort(entries, new ViewEntryComparator(tracker));
                ArrayList viewRefs = new ArrayList<>(entries.size());
                for (Map.Entry entry : (ArrayList<Map.Entry>) entries) {
                    viewRefs.add(new WeakReference(entry.getKey()));
                }
                // The root view is appended after sorting, so it always sits at the end of the
                // list.
                viewRefs.add(new WeakReference(rootView));
                tracker.recordedViews = viewRefs;
                // Setting this flag makes later runs skip the snapshot while it stays true.
                tracker.viewsRecorded = true;
            }
        }
        // runOnUiThread runs the task at once when already on the UI thread and queues it
        // otherwise. The lists are filled before it is posted.
        activity.runOnUiThread(new CollectResultTask(tracker, pendingViews, time, collectedViews, activity));
    }
}
