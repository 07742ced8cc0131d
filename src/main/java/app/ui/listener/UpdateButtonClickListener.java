package app.ui.listener;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import app.net.http.task.ActivityTaskHolder;
import app.download.core.Downloader;
import app.download.core.DownloadRequest;
import app.file.util.PathUtils;
import app.util.common.anim.AnimUtilKt;

import java.io.File;

public final class UpdateButtonClickListener implements View.OnClickListener {
  
  public final ActivityTaskHolder holder;
  
  public final Button button;
  
  public final ProgressBar progressBar;
  
  public UpdateButtonClickListener(ActivityTaskHolder holder, Button button, ProgressBar progressBar) {
    this.holder = holder;
    this.button = button;
    this.progressBar = progressBar;
  }
  
  @Override
  public final void onClick(View view) {
    ActivityTaskHolder activityTaskHolder = this.holder;
    Button button1 = this.button;
    ProgressBar progressBar = this.progressBar;
    if (button1.getText().toString().equals("更新")) {
      button1.setText("请稍等");
      progressBar.setVisibility(0);
      String str1 = activityTaskHolder.activity.configMap.get("更新地址").toString();
      String str2 = PathUtils.getStoragePath();
      DownloadRequest downloadRequest = new DownloadRequest(str1, str2.concat("/记录每一刻/"), "记录每一刻.apk");
      Downloader downloader = new Downloader(downloadRequest);
      downloader.startListener = new DownloadStartListener(activityTaskHolder);
      downloader.failListener = new DownloadFailListener(activityTaskHolder);
      downloader.progressListener = new DownloadProgressListener(activityTaskHolder, button1, progressBar);
      downloader.setCompleteListener(new DownloadCompleteListener(activityTaskHolder, button1, progressBar));
    } 
    if (button1.getText().toString().equals("安装"))
      try {
        Intent intent = new Intent("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= 24) {
          // 1 is FLAG_GRANT_READ_URI_PERMISSION
          intent.setFlags(1);
          intent.setDataAndType(FileProvider.getUriForFile(activityTaskHolder.activity, activityTaskHolder.activity.getPackageName() + ".provider", new File(PathUtils.getStoragePath().concat("/记录每一刻/记录每一刻.apk"))), "application/vnd.android.package-archive");
        } else {
          intent.setDataAndType(Uri.fromFile(new File(PathUtils.getStoragePath().concat("/记录每一刻/记录每一刻.apk"))), "application/vnd.android.package-archive");
          // 268435456 is FLAG_ACTIVITY_NEW_TASK
          intent.setFlags(268435456);
        } 
        activityTaskHolder.activity.startActivity(intent);
      } catch (Exception exception) {
        AnimUtilKt.showMessage(activityTaskHolder.activity, "安装失败", String.valueOf(exception.getMessage()), Color.parseColor("#F44336"));
      }
  }
}
