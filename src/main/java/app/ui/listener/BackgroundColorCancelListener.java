/*
 * Cancel on the background colour picker: puts the saved colour back on the swatch.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.shixin.tool.TpwzActivity;

/** Cancel leaves the background colour as it was and shows it again in the swatch. */
public final class BackgroundColorCancelListener implements DialogInterface.OnClickListener {
    public final TpwzActivity activity;

    public BackgroundColorCancelListener(TpwzActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // backgroundColor changes only on OK, so this undoes the live preview the wheel drew.
        activity.colorView.setBackgroundColor(activity.backgroundColor);
    }
}
