/*
 * Launches the activity's image-picker intent when clicked. The chosen image comes back to the
 * activity's result handling under request code 101.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.TphbActivity;

public final class PickImageTphbClickListener implements View.OnClickListener {
    
    public final TphbActivity activity;
    
    public PickImageTphbClickListener(TphbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(activity.pickIntent, 101);
    }
}
