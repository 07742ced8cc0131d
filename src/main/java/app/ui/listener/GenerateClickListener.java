package app.ui.listener;

import android.graphics.Color;
import android.view.View;

import com.shixin.tool.LowActivity;

import app.ui.listener.ImageGenerateTask;
import app.ui.listener.util.HtmlUtils;
import app.widget.alert.ImageResultHolder;

public final class GenerateClickListener implements View.OnClickListener {
	public final LowActivity activity;

	public GenerateClickListener(LowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedImage == null) {
			ImageResultHolder dialog = ImageResultHolder.create(activity);
			dialog.setTitle("温馨提示");
			dialog.setMessage("请先选择图片");
			dialog.setColor(Color.parseColor("#F44336"));
			dialog.show();
		} else {
			// The first click starts generation; later clicks only show the done notice.
			if (!activity.generated) {
				HtmlUtils.showLoading(activity);
				ImageGenerateTask task = new ImageGenerateTask(activity);
				task.start();
			} else {
				ImageResultHolder dialog = ImageResultHolder.create(activity);
				dialog.setTitle("温馨提示");
				dialog.setMessage("已制作完成，请重新选择图片");
				dialog.setColor(Color.parseColor("#4caf50"));
				dialog.show();
			}
			// Set in both branches, so only one generation runs until something clears the flag.
			activity.generated = true;
		}
	}
}
