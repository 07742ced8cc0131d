/*
 * Checks TpwzActivity's text content and picked image, and shows a warning dialog for the first
 * one that is missing. Otherwise it shows a loading indicator and starts a SubmitTask with the
 * current colour, text and size slider value.
 */
package app.ui.listener;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.shixin.tool.TpwzActivity;

import java.io.File;

import app.ui.listener.util.HtmlUtils;
import app.widget.alert.ImageResultHolder;

public final class SubmitUploadClickListener implements View.OnClickListener {
  public final TpwzActivity activity;

  public SubmitUploadClickListener(TpwzActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // TextUtils.isEmpty treats null and "" alike, so both bring up the content prompt. Content is
    // checked before the image.
    if (TextUtils.isEmpty(activity.content)) {
      ImageResultHolder holder = ImageResultHolder.create(activity);
      holder.setTitle("温馨提示");
      holder.setMessage("请输入内容");
      holder.setColor(Color.parseColor("#F44336"));
      holder.show();
    } else if (activity.imagePath == null) {
      ImageResultHolder holder = ImageResultHolder.create(activity);
      holder.setTitle("温馨提示");
      holder.setMessage("请先选择图片");
      holder.setColor(Color.parseColor("#F44336"));
      holder.show();
    } else {
      HtmlUtils.showLoading(activity);
      File file = activity.createOutputFile();
      // The task is stored in activity.submitTask, overwriting any earlier reference, and gets a
      // fresh output file on each tap.
      activity.submitTask = activity.new SubmitTask(activity.submitButton, activity.outputFolder, file, activity.backgroundColor, activity.content, activity.sizeSeekBar.getProgress());
      activity.submitTask.start();
    }
  }
}
