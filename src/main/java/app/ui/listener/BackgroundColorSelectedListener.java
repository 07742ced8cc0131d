/*
 * OK on the background colour picker: stores the chosen colour and paints the swatch with it.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.shixin.tool.TpwzActivity;

import app.picker.color.builder.OnColorSelectedListener;

/** OK keeps the picked colour as the background of the text picture. */
public final class BackgroundColorSelectedListener implements OnColorSelectedListener {
    public final TpwzActivity activity;

    public BackgroundColorSelectedListener(TpwzActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(DialogInterface dialog, int color) {
        // Saving it here is what lets a later Cancel restore this colour rather than the previous
        // one.
        activity.backgroundColor = color;
        activity.colorView.setBackgroundColor(color);
    }
}
