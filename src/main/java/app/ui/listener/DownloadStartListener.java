/*
 * Download-started step of the update dialog.
 */
package app.ui.listener;

import app.download.core.Downloader;
import app.net.http.task.ActivityTaskHolder;

/** The update dialog stays open while the update downloads. */
public final class DownloadStartListener implements Downloader.StartListener {
    public final ActivityTaskHolder holder;

    public DownloadStartListener(ActivityTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStart() {
        // The dialog stays uncancelable until DownloadCompleteListener or DownloadFailListener
        // restores it, so it stays open while the download runs.
        holder.dialog.setCancelable(false);
    }
}
