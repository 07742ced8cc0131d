/*
 * Lets the app mark views for exposure tracking, and gives the tracker helpers to find and
 * describe those views. Marks live in a WeakHashMap keyed by view, so a view the app drops is no
 * longer kept reachable through it. findHostView climbs from a view to the nearest marked
 * ancestor, and findTargetView keeps that view only while it is shown. getViewPath,
 * getViewAttributes and getViewDescription then describe it.
 */
package sdk.exposure.tracker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.HashMap;
import java.util.WeakHashMap;

public class TrackerSdk {

    static final WeakHashMap<View, HashMap<String, String>> targets = new WeakHashMap<>();

    /** Marks a view whose exposure is tracked; the title goes with its exposure event. */
    public static void markTarget(View view, String title) {
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("title", title);
        // Marking the same view again replaces its attributes; View uses identity equality, so
        // each view object is its own key.
        targets.put(view, attributes);
    }

    public static class Internal {

        public static class RefererSource {

            public static String getActivityName(Activity activity) {
                return activity.getClass().getName();
            }

            /** The nearest marked view from the view up through its parents, or null. */
            public static View findHostView(View view, Activity activity) {
                for (View v = view; v != null; ) {
                    if (targets.containsKey(v)) {
                        return v;
                    }
                    ViewParent parent = v.getParent();
                    // A root view's parent is not a View, so the walk ends there, and the method
                    // returns null if no marked view was met.
                    v = parent instanceof View ? (View) parent : null;
                }
                return null;
            }

            /** The host while it is shown, else null (also for a null host). */
            public static View findTargetView(View host) {
                // isShown is false when the view or any ancestor is not VISIBLE, or when the view
                // is not attached to a window.
                return host != null && host.isShown() ? host : null;
            }

            /** The attributes the view was marked with; empty for any other view. */
            public static HashMap<String, String> getViewAttributes(View view) {
                HashMap<String, String> attributes = view == null ? null : targets.get(view);
                // The stored map itself is returned, so changes to it change the mark; an unmarked
                // view gets a fresh map.
                return attributes == null ? new HashMap<String, String>() : attributes;
            }

            /** The activity, then each view from the root down as class[index in parent]. */
            public static String getViewPath(View view, String activityName) {
                StringBuilder path = new StringBuilder();
                for (View v = view; v != null; ) {
                    ViewParent parent = v.getParent();
                    // The index is the position within the direct parent, and the root, whose
                    // parent is no ViewGroup, counts as 0. E.g. with activity name "Main", a
                    // TextView that is child 2 of a LinearLayout, itself child 0 of the root
                    // FrameLayout, gives "Main/FrameLayout[0]/LinearLayout[0]/TextView[2]".
                    int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(v) : 0;
                    path.insert(0, "/" + v.getClass().getSimpleName() + "[" + index + "]");
                    v = parent instanceof View ? (View) parent : null;
                }
                return activityName + path;
            }

            public static String getViewDescription(View view) {
                CharSequence text = view.getContentDescription();
                // A content description that is set but empty still wins over the text; only a
                // null one falls back to it.
                if (text == null && view instanceof TextView) {
                    text = ((TextView) view).getText();
                }
                return text == null ? "" : text.toString();
            }

            public static View getRootView(Activity activity) {
                return activity.getWindow().getDecorView();
            }

            /** Who opened the activity, "" when unknown. */
            public static String getReferer(Context context) {
                // getReferrer may return null, and a Context that is not an Activity has no
                // referrer here.
                Uri referrer = context instanceof Activity ? ((Activity) context).getReferrer() : null;
                return referrer == null ? "" : referrer.toString();
            }
        }
    }
}
