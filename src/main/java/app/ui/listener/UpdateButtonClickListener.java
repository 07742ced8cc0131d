/*
 * Runs a two-stage update button whose label serves as its state. With the label "更新", it relabels
 * the button, shows the progress bar and builds a Downloader for the APK at the config map's
 * update address. Start, fail, progress and completion listeners share the holder, button and bar.
 * With the label "安装", it starts the package installer on that same APK path. Installer failures
 * are reported as a message instead of being thrown.
 */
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
    if (button.getText().toString().equals("更新")) {
      button.setText("请稍等");
      progressBar.setVisibility(View.VISIBLE);
      String url = holder.activity.configMap.get("更新地址").toString();
      String storagePath = PathUtils.getStoragePath();
      // The target file is <storage>/记录每一刻/记录每一刻.apk, the same path the install branch reads.
      DownloadRequest downloadRequest = new DownloadRequest(url, storagePath.concat("/记录每一刻/"), "记录每一刻.apk");
      Downloader downloader = new Downloader(downloadRequest);
      downloader.startListener = new DownloadStartListener(holder);
      downloader.failListener = new DownloadFailListener(holder);
      downloader.progressListener = new DownloadProgressListener(holder, button, progressBar);
      downloader.setCompleteListener(new DownloadCompleteListener(holder, button, progressBar));
    } 
    // This label is read after the first branch may already have changed it to "请稍等", so one click
    // never both starts a download and an install.
    if (button.getText().toString().equals("安装"))
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.setDataAndType(FileProvider.getUriForFile(holder.activity, holder.activity.getPackageName() + ".provider", new File(PathUtils.getStoragePath().concat("/记录每一刻/记录每一刻.apk"))), "application/vnd.android.package-archive");
        } else {
          intent.setDataAndType(Uri.fromFile(new File(PathUtils.getStoragePath().concat("/记录每一刻/记录每一刻.apk"))), "application/vnd.android.package-archive");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } 
        holder.activity.startActivity(intent);
      } catch (Exception exception) {
        AnimUtilKt.showMessage(holder.activity, "安装失败", String.valueOf(exception.getMessage()), Color.parseColor("#F44336"));
      }
  }
}
