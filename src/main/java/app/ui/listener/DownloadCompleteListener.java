/*
 * Download-finished step of the update dialog: hides the progress bar, relabels the button for
 * install, and lets the dialog be cancelled again.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.io.File;

import app.download.core.Downloader;
import app.net.http.task.ActivityTaskHolder;

/** The update is downloaded: the button now installs it. */
public final class DownloadCompleteListener implements Downloader.CompleteListener {
    public final ActivityTaskHolder holder;
    public final Button button;
    public final ProgressBar progressBar;

    public DownloadCompleteListener(ActivityTaskHolder holder, Button button, ProgressBar progressBar) {
        this.holder = holder;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    public void onComplete(File file) {
        progressBar.setVisibility(View.GONE);
        button.setText("安装");
        // Undoes DownloadStartListener's setCancelable(false), so the user can close the dialog.
        holder.dialog.setCancelable(true);
    }
}
