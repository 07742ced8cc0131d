/*
 * Save step for LowActivity's low picture: reports an error while it is still being generated, and
 * otherwise saves it.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.shixin.tool.LowActivity;

import app.ui.listener.util.HtmlUtils;
import app.util.common.anim.AnimUtilKt;

/** Saves LowActivity's low picture; it is null while the generation still runs. */
public final class ImageSaveRunnable implements Runnable {
    public final LowActivity activity;

    public ImageSaveRunnable(LowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap image = activity.lowImage;
        // lowImage is null until ImageGenerateTask posts its result; the loading dialog is closed
        // here because no save follows.
        if (image == null) {
            HtmlUtils.progressDialog.dismiss();
            AnimUtilKt.showMessage(activity, "保存失败", "图片还在生成中，请稍后再试", Color.parseColor("#F44336"));
        } else {
            // The millisecond timestamp keeps file names apart across saves.
            HtmlUtils.showSavedBitmap(activity, activity.imageView, image, "/记录每一刻/Low图生成/",
                    "Image-" + System.currentTimeMillis() + ".png");
        }
    }
}
