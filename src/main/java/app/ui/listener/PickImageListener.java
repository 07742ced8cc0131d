/*
 * Opens the image picker intent held by TpysActivity; request code 101 is returned with the result
 * so the activity can tell this request apart from others.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.TpysActivity;

public final class PickImageListener implements View.OnClickListener {

    public final TpysActivity activity;
    public PickImageListener(TpysActivity tpysActivity) {
        this.activity = tpysActivity;
    }
	
	@Override
    public final void onClick(View v) {
        activity.startActivityForResult(activity.pickIntent, 101);
    }
}
