/*
 * For TpsmActivity, warns when no image has been picked, otherwise shows loading and hands the
 * work to UploadRunnable.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

import com.shixin.tool.TpsmActivity;

import app.ui.listener.util.HtmlUtils;
import app.widget.alert.ImageResultHolder;

public final class UploadImageClickListener implements View.OnClickListener {
  public final TpsmActivity activity;

  public UploadImageClickListener(TpsmActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (activity.imagePath == null) {
      ImageResultHolder holder = ImageResultHolder.create(activity);
      holder.setTitle("温馨提示");
      holder.setMessage("请先选择图片");
      holder.setColor(Color.parseColor("#F44336"));
      holder.show();
    } else {
      HtmlUtils.showLoading(activity);
      // A plain Thread is started and not stored, unlike the task fields in the other upload
      // listeners, so nothing here can stop it later.
      new Thread(new UploadRunnable(activity)).start();
    }
  }
}
