/*
 * Saves a bitmap as a timestamped PNG under a fixed folder and asks the media scanner to index it.
 * When scanning finishes, it sends a scan broadcast and shows a result dialog with the saved path.
 * The owner's activity serves as the context for the scan, the broadcast and the dialog. The
 * shared progress dialog is closed on both paths: in the scan callback after a save, or at once
 * when the save fails.
 */
package app.ui.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.util.common.anim.AnimUtilKt;
import app.ui.listener.util.HtmlUtils;
import app.widget.alert.ImageResultHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageSaveTask implements Runnable {
    public final ImageSaveOwner owner;
    public final Bitmap bitmap;

    public ImageSaveTask(ImageSaveOwner owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Names use the date and the time to the millisecond with the default locale. For
        // example, 2024-03-01 14:05:09.250 gives Image-2024-03-01-14-05-09-250.png, so a later
        // save does not overwrite an earlier one.
        final String path = HtmlUtils.saveBitmap(
                bitmap,
                "/记录每一刻/网页图片提取/",
                AnimUtilKt.newStringBuilder("Image-")
                        .append(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS")
                                .format(new Date()))
                        .append(".png")
                        .toString()
        );

        // A null path means saving failed; that branch only closes the progress dialog and shows
        // no message.
        if (path != null) {
            // Scanning completes asynchronously, so the progress dialog stays open until the
            // callback runs.
            MediaScannerConnection.scanFile(
                    owner.activity,
                    new String[]{path},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String scannedPath, Uri uri) {
                            final Intent intent = AnimUtilKt.newIntent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    uri
                            );

                            // The broadcast carries the Uri the scanner returned for the saved
                            // file.
                            owner.activity.sendBroadcast(intent);
                            HtmlUtils.progressDialog.dismiss();

                            final ImageResultHolder holder = ImageResultHolder.create(
                                    owner.activity
                            );

                            // The dialog pairs the success title and label with the saved path,
                            // coloured green.
                            AnimUtilKt.showResult(
                                    AnimUtilKt.buildMessage(
                                            holder,
                                            "保存成功",
                                            "已保存到："
                                    ),
                                    path,
                                    holder,
                                    "#4CAF50"
                            );
                        }
                    }
            );
        } else {
            HtmlUtils.progressDialog.dismiss();
        }
    }
}
