/*
 * Download-failed step of the update dialog: makes it closable again and shows the error's message
 * in a red notice.
 */
package app.ui.listener;

import android.graphics.Color;

import app.download.core.Downloader;
import app.net.http.task.ActivityTaskHolder;
import app.util.common.anim.AnimUtilKt;

/** Tells why the update's download failed; the dialog can be closed again. */
public final class DownloadFailListener implements Downloader.FailListener {
    public final ActivityTaskHolder holder;

    public DownloadFailListener(ActivityTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFail(Exception error) {
        holder.dialog.setCancelable(true);
        // String.valueOf turns a null message into the text "null" instead of throwing.
        AnimUtilKt.showMessage(holder.activity, "下载失败", String.valueOf(error.getMessage()), Color.parseColor("#F44336"));
    }
}
