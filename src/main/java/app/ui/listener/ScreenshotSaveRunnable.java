/*
 * Saves a bitmap as a PNG in a fixed folder and, if the save works, has the media scanner index
 * the file before telling the user where it went. HtmlUtils.progressDialog is dismissed on both
 * outcomes: at once on failure, and on success only after the scan finishes.
 */
package app.ui.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ui.listener.util.HtmlUtils;
import app.util.common.anim.AnimUtilKt;
import app.widget.alert.ImageResultHolder;

public class ScreenshotSaveRunnable implements Runnable {
    public final ScreenshotHolder holder;
    public final Bitmap bitmap;

    public ScreenshotSaveRunnable(ScreenshotHolder holder, Bitmap bitmap) {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String dir = "/记录每一刻/王者荣耀壁纸/";
        // The date and the time to the millisecond are used, e.g. Image-2024-03-01-14-05-09-250.png,
        // so a later save does not overwrite an earlier one.
        String imgName = AnimUtilKt.newStringBuilder("Image-").append(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date())).append(".png").toString();
        // A null path means the save failed. In that case only the dialog is closed and no message
        // is shown.
        final String path = HtmlUtils.saveBitmap(bitmap, dir, imgName);

        if (path == null) {
            HtmlUtils.progressDialog.dismiss();
        } else {
            MediaScannerConnection.scanFile(holder.activity,
                    new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String scannedPath, Uri uri) {
                            // Once the scan completes, the content uri it reports is also
                            // broadcast as a scan-file intent, and the result dialog shows the
                            // saved path.
                            Intent intent = AnimUtilKt.newIntent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            holder.activity.sendBroadcast(intent);
                            HtmlUtils.progressDialog.dismiss();

                            ImageResultHolder imageResultHolder = ImageResultHolder.create(holder.activity);
                            AnimUtilKt.showResult(AnimUtilKt.buildMessage(imageResultHolder, "保存成功", "已保存到："),
                                    path, imageResultHolder, "#4CAF50");
                        }
                    });
        }
    }
}
