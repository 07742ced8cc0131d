/*
 * Runs off the main thread: compresses LowActivity's picture to JPEG in memory, decodes it back,
 * and hands the degraded bitmap to the UI thread.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.shixin.tool.LowActivity;

import java.io.ByteArrayOutputStream;

import app.ui.listener.util.HtmlUtils;

/** Makes the low version of LowActivity's picture (re-encoded as a JPEG of quality 5) and shows it. */
public final class ImageGenerateTask extends Thread {
    public final LowActivity activity;

    public ImageGenerateTask(LowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 5 of 100 is near the bottom of the JPEG scale; the original bitmap is not
        // changed.
        activity.selectedImage.compress(Bitmap.CompressFormat.JPEG, 5, out);
        Bitmap low = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        // lowImage is set only here, on the UI thread, so ImageSaveRunnable sees null until this
        // runs.
        activity.runOnUiThread(() -> {
            activity.lowImage = low;
            activity.imageView.setImageBitmap(low);
            HtmlUtils.progressDialog.dismiss();
        });
    }
}
