package sdk.exposure.tracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the exposure of the views marked with {@link TrackerSdk#markTarget}. The app calls
 * {@link #onResume} and {@link #onPause} from its activities; each ended exposure becomes an event
 * of the next payload.
 */
public class ExposureTracker {

    public static final ExposureTracker instance = new ExposureTracker();

    public final Handler handler = new Handler(Looper.getMainLooper());
    private final ScrollListener scrollListener = new ScrollListener(this);
    public WeakReference<Activity> activityRef;
    public Context appContext;
    public boolean resumed;
    public boolean backFromTarget;
    public boolean viewsRecorded;
    public long resumeTime;
    public long exposureStartTime;
    public String lastActivity;
    public String targetActivity;
    public String title;
    public String viewPath;
    public String viewDescription;
    public float[] viewBounds;
    public ArrayList recordedViews;
    public Runnable pendingCheck;

    public void onResume(Activity activity) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        handler.post(new ActivityResumeTask(this, ref, System.currentTimeMillis()));
        handler.post(new ActivityCheckTask(this));
        // the first check comes as after a scroll, once the page has been still for 350 ms
        handler.post(scrollListener::onScrollChanged);
        activity.getWindow().getDecorView().getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    public void onPause(Activity activity) {
        resumed = false;
        viewsRecorded = false;
        lastActivity = TrackerSdk.Internal.RefererSource.getActivityName(activity);
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    public void checkActivity(Activity activity, long time) {
        if (!TrackConfig.DEFAULT.closed) {
            new ViewCollectTask(this, new WeakReference<>(activity), time).run();
        }
    }

    /** Adds the views shown under view: all to collected, marked ones to pending, each with its depth. */
    public void collectViews(Activity activity, View view, HashMap viewMap, ArrayList<View> collected, ArrayList<View> pending) {
        if (view == null || !view.isShown()) {
            return;
        }
        collected.add(view);
        if (TrackerSdk.targets.containsKey(view)) {
            pending.add(view);
        }
        if (view instanceof ViewGroup) {
            Integer depth = (Integer) viewMap.get(view);
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isShown()) {
                    viewMap.put(child, depth == null ? 1 : depth + 1);
                    collectViews(activity, child, viewMap, collected, pending);
                }
            }
        }
    }

    /** True when less than areaRatio percent of the view shows. */
    public boolean shouldSkipView(View view) {
        Rect shown = new Rect();
        float area = (float) view.getWidth() * view.getHeight();
        return area <= 0f || !view.getGlobalVisibleRect(shown)
                || (float) shown.width() * shown.height() * 100f < area * TrackConfig.DEFAULT.areaRatio;
    }

    /** x, y in the window, width, height of the target view. */
    public float[] calculateBounds(Activity activity, View hostView, View targetView) {
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        return new float[] {location[0], location[1], targetView.getWidth(), targetView.getHeight()};
    }

    /** Ends the open exposure; one that lasted durationMs or longer becomes an event. */
    public void endExposure() {
        long start = exposureStartTime;
        if (start <= 0L) {
            return;
        }
        exposureStartTime = 0L;
        long end = System.currentTimeMillis();
        if (end - start < TrackConfig.DEFAULT.durationMs || viewBounds == null) {
            return;
        }
        Activity activity = activityRef == null ? null : activityRef.get();
        String current = activity == null ? "" : TrackerSdk.Internal.RefererSource.getActivityName(activity);
        ExposureInfo info = new ExposureInfo(appContext == null ? "" : appContext.getPackageName(), current, viewPath,
                start, end, viewBounds[0], viewBounds[1], viewBounds[2], viewBounds[3], lastActivity, resumed, targetActivity);
        try {
            StatGlobal.instance.addEvent(new JSONObject().put("type", "exposure").put("t", info.startTime).put("e", info.endTime)
                    .put("an", info.appName).put("p", info.targetActivity).put("cp", info.activityName).put("lp", info.lastActivity)
                    .put("path", viewPath).put("title", title).put("desc", viewDescription)
                    .put("x", info.posX).put("y", info.posY).put("w", info.width).put("h", info.height));
        } catch (JSONException e) {
        }
    }
}
