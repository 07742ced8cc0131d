/*
 * Forwards a click on the back button to the activity's onBackPressed, the same path the system
 * back key takes.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.SjywActivity;

/**
 * 返回按钮点击监听器
 */
public final class SjywBackClickListener implements View.OnClickListener {
	public final SjywActivity activity;
    
	public SjywBackClickListener(SjywActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
