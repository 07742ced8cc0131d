/*
 * Closes the update dialog held by the holder.
 */
package app.ui.listener;

import android.view.View;

import app.net.http.task.ActivityTaskHolder;

/** Closes the update dialog. */
public final class NegativeClickListener implements View.OnClickListener {
    public final ActivityTaskHolder holder;

    public NegativeClickListener(ActivityTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // holder.dialog is read at click time, and the holder sets it before showing the dialog.
        holder.dialog.dismiss();
    }
}
