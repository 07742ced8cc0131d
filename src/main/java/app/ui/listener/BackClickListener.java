/*
 * Turns a click on whatever view it is attached to into the activity's back handling, like the
 * system back key.
 */
package app.ui.listener;

import android.view.View;

import android.app.Activity;

public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }
}
