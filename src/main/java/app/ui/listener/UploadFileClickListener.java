/*
 * For TpxsActivity, warns when no image has been picked. Otherwise it shows loading and starts an
 * UploadTask with the content, the output folder, a fresh output file and the size slider value.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

import com.shixin.tool.TpxsActivity;

import java.io.File;

import app.ui.listener.util.HtmlUtils;
import app.widget.alert.ImageResultHolder;

public final class UploadFileClickListener implements View.OnClickListener {
  public final TpxsActivity activity;

  public UploadFileClickListener(TpxsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Only the image is checked here; content is handed to the task without any check.
    if (activity.imagePath == null) {
      ImageResultHolder holder = ImageResultHolder.create(activity);
      holder.setTitle("温馨提示");
      holder.setMessage("请先选择图片");
      holder.setColor(Color.parseColor("#F44336"));
      holder.show();
    } else {
      HtmlUtils.showLoading(activity);
      File file = activity.createOutputFile();
      // The task is kept in activity.uploadTask, overwriting any earlier reference.
      activity.uploadTask = activity.new UploadTask(activity.content, activity.outputFolder, file, activity.sizeSeekBar.getProgress());
      activity.uploadTask.start();
    }
  }
}
