/*
 * Launches the activity's image-picker intent on click. The activity receives the picked image as
 * a result under request code 101.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.TpsmActivity;

public final class PickImageTpsmClickListener implements View.OnClickListener {
    
    public final TpsmActivity activity;
    
    public PickImageTpsmClickListener(TpsmActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(activity.pickIntent, 101);
    }
}
