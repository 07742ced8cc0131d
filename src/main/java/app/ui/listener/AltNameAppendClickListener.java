package app.ui.listener;

import android.view.View;

import com.shixin.tool.QinActivity;

public class AltNameAppendClickListener implements View.OnClickListener {
	public final QinActivity activity;

	public AltNameAppendClickListener(QinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks stop once the name reaches 22 chars; each append adds 3, so length 21 ends at 24.
		if (activity.expression.length() < 22) {
			activity.history.add(new QinActivity.QinList(activity.sequence));
			activity.expression.append("的姐姐");
			QinActivity.updateDisplay(activity);
			QinActivity.enableView(activity, activity.pager);
			QinActivity.disableView(activity, activity.inputLayout);
			QinActivity.disableView(activity, activity.resultLayout);
			QinActivity.enableView(activity, activity.historyLayout);
			activity.okButton.setEnabled(true);
			// This suffix sets gender code "os"; the other button sets "ls".
			activity.sequence.add("os");
			activity.refresh();
		}
	}
}
