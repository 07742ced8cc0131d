package app.ui.listener;

import android.view.View;

import com.shixin.tool.JstcActivity;

public final class FinishClickListener implements View.OnClickListener {
	public final JstcActivity activity;

	public FinishClickListener(JstcActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Any click closes the hosting activity.
		activity.finish();
	}
}
