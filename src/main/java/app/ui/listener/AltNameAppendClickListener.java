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
		if (activity.nameBuilder.length() < 22) {
			activity.messages.add(new QinActivity.Message(activity.character));
			activity.nameBuilder.append("的姐姐");
			QinActivity.refreshMessages(activity);
			QinActivity.showView(activity, activity.avatarView);
			QinActivity.hideView(activity, activity.photoView);
			QinActivity.hideView(activity, activity.nameView);
			QinActivity.showView(activity, activity.chatView);
			activity.sendButton.setEnabled(true);
			// This suffix sets gender code "os"; the other button sets "ls".
			activity.character.setGender("os");
			activity.scrollToBottom();
		}
	}
}
