package app.ui.listener;

import android.graphics.Color;
import android.view.View;

import com.shixin.tool.LowActivity;

import app.ui.listener.util.HtmlUtils;
import app.widget.alert.ImageResultHolder;

public final class SaveClickListener implements View.OnClickListener {
	public final LowActivity activity;

	public SaveClickListener(LowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Saving is refused until a generation click has set the flag.
		if (!activity.generated) {
			ImageResultHolder dialog = ImageResultHolder.create(activity);
			dialog.setTitle("温馨提示");
			dialog.setMessage("请先生成图片");
			dialog.setColor(Color.parseColor("#F44336"));
			dialog.show();
		} else {
			HtmlUtils.showLoading(activity);
			// The save runs on a background thread after the progress dialog is shown.
			new Thread(new ImageSaveRunnable(activity)).start();
		}
	}
}
