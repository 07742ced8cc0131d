/*
 * Routes clicks on its view to TpysActivity.onBackPressed, so the view behaves like the system
 * back button.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.TpysActivity;

public final class BackPressTpysListener implements View.OnClickListener {

    public final TpysActivity activity;
    public BackPressTpysListener(TpysActivity tpysActivity) {
        this.activity = tpysActivity;
    }
	
	@Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
