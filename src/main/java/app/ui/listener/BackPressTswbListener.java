/*
 * Routes clicks on its view to TswbActivity.onBackPressed, so the view behaves like the system
 * back button.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.TswbActivity;

public final class BackPressTswbListener implements View.OnClickListener {

    public final TswbActivity activity;
    public BackPressTswbListener(TswbActivity tswbActivity) {
        this.activity = tswbActivity;
    }
	
	@Override
    public final void onClick(View v) {
        this.activity.onBackPressed();
    }
}
