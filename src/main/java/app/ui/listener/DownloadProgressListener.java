/*
 * Download progress step of the update dialog: writes the percentage to the bar and as the
 * button's label.
 */
package app.ui.listener;

import android.widget.Button;
import android.widget.ProgressBar;

import app.download.core.Downloader;
import app.net.http.task.ActivityTaskHolder;

/** Shows the update's download progress on the bar and the button. */
public final class DownloadProgressListener implements Downloader.ProgressListener {
    public final ActivityTaskHolder holder;
    public final Button button;
    public final ProgressBar progressBar;

    public DownloadProgressListener(ActivityTaskHolder holder, Button button, ProgressBar progressBar) {
        this.holder = holder;
        this.button = button;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(long done, long total) {
        // Long arithmetic before the cast avoids overflow; 512 of 2048 bytes gives 25, and an
        // unknown or zero total shows 0.
        int percent = total > 0 ? (int) (done * 100 / total) : 0;
        progressBar.setProgress(percent);
        button.setText(percent + "%");
    }
}
