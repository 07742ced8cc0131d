/*
 * Background step after a grid picture loads: saves it, and once the scan completes, closes the
 * loading dialog and shows a success notice; a failed save only closes the dialog.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.listener.util.HtmlUtils;
import app.util.common.anim.AnimUtilKt;
import app.widget.alert.ImageResultHolder;

/**
 * Saves the picked grid picture as a PNG under /记录每一刻/精选图片/, has it media-scanned, then
 * reports the saved path.
 */
public class SaveBitmapRunnable implements Runnable {
    public final BitmapLoadCallback callback;
    public final Bitmap bitmap;

    public SaveBitmapRunnable(BitmapLoadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The activity is reached through the callback chain up to the grid adapter.
        final Activity activity = callback.confirmListener.clickListener.adapter.activity;
        // The name runs from year to millisecond, so two saves in the same second still differ.
        final String path = HtmlUtils.saveBitmap(bitmap, "/记录每一刻/精选图片/", AnimUtilKt.newStringBuilder("Image-")
                .append(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date())).append(".png").toString());
        if (path == null) {
            // A failed save closes the dialog and returns without any message.
            HtmlUtils.progressDialog.dismiss();
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, (scannedPath, uri) -> {
            // The broadcast repeats the scan request for the returned content Uri.
            activity.sendBroadcast(AnimUtilKt.newIntent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            HtmlUtils.progressDialog.dismiss();
            ImageResultHolder holder = ImageResultHolder.create(activity);
            AnimUtilKt.showResult(AnimUtilKt.buildMessage(holder, "保存成功", "已保存到："), path, holder, "#4CAF50");
        });
    }
}
