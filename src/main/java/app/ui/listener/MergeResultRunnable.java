/*
 * Final step of the merge, run on the UI thread: shows the result, saves it as a PNG, has the file
 * media-scanned, and reports success or which step failed.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;

import com.shixin.tool.HideActivity;

import app.ui.listener.util.HtmlUtils;
import app.util.common.anim.AnimUtilKt;

/** On the UI thread: shows and saves the merged picture, or tells that the merge failed (null). */
public final class MergeResultRunnable implements Runnable {
    public final BitmapMergeThread thread;
    public final Bitmap bitmap;

    public MergeResultRunnable(BitmapMergeThread thread, Bitmap bitmap) {
        this.thread = thread;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        HideActivity activity = thread.activity;
        String path = null;
        // A null bitmap means the merge itself failed, so nothing is shown or saved.
        if (bitmap != null) {
            activity.resultView.setImageBitmap(bitmap);
            path = HtmlUtils.saveBitmap(bitmap, "/记录每一刻/幻影坦克/", "Image-" + System.currentTimeMillis() + ".png");
        }
        // path stays null when there was no bitmap or the save failed; the message below tells
        // these apart by the bitmap.
        if (path != null) {
            MediaScannerConnection.scanFile(activity, new String[] {path}, null, null);
            AnimUtilKt.showMessage(activity, "保存成功", "已保存到：" + path, Color.parseColor("#4CAF50"));
        } else {
            AnimUtilKt.showMessage(activity, bitmap == null ? "合成失败" : "保存失败",
                    bitmap == null ? "图片无效，请重新选择" : "无法写入文件", Color.parseColor("#F44336"));
        }
    }
}
