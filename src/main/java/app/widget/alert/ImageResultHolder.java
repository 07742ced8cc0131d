/*
 * Shows a short coloured notice on top of an activity's content. Callers create a holder and set
 * the title, message and colour in any order; nothing appears until show(). show() builds a fresh
 * TextView each time on the UI thread, adds it to the activity's content frame pinned to the top,
 * and schedules its removal. Each call therefore adds another banner, and a holder can be shown
 * again after changing its fields.
 */
package app.widget.alert;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A coloured message popup: a banner with a title and a message laid over the top of the
 * activity's content, gone after a few seconds or when tapped.
 */
public final class ImageResultHolder {
    private static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    /**
     * The defaults mean a holder shown without setters gives a dark grey banner whose text is only
     * a line break.
     */
    private String title = "";
    private String message = "";
    private int color = Color.DKGRAY;

    private ImageResultHolder(Activity activity) {
        this.activity = activity;
    }

    public static ImageResultHolder create(Activity activity) {
        return new ImageResultHolder(activity);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Shows the banner; safe to call from any thread. */
    public void show() {
        activity.runOnUiThread(() -> {
            // The content frame is looked up inside the UI-thread task, so it is read when the
            // banner is actually added.
            ViewGroup content = activity.findViewById(android.R.id.content);
            TextView banner = new TextView(activity);
            banner.setText(title + "\n" + message);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(color);
            // Converts 16 density-independent pixels to pixels; on a density 2.0 screen that is 32
            // px on each side.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            banner.setPadding(padding, padding, padding, padding);
            // A tap removes the banner early. The delayed removal then finds no such child, and
            // removeView does nothing.
            banner.setOnClickListener(v -> content.removeView(banner));
            content.addView(banner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            // The delay is posted on the banner itself, so the 3000 ms count starts once the view
            // is queued on the UI thread.
            banner.postDelayed(() -> content.removeView(banner), SHOW_MILLIS);
        });
    }
}
