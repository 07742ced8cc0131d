/*
 * Mirrors every wheel change onto the swatch, so the user sees the colour before confirming.
 */
package app.ui.listener;

import com.shixin.tool.TpwzActivity;

import app.picker.color.OnColorChangedListener;

/** Shows the colour on the wheel in the swatch while the user picks. */
public final class BackgroundColorChangedListener implements OnColorChangedListener {
    public final TpwzActivity activity;

    public BackgroundColorChangedListener(TpwzActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorChanged(int color) {
        // Only the swatch changes; backgroundColor waits for OK, and Cancel restores the swatch
        // from it.
        activity.colorView.setBackgroundColor(color);
    }
}
