/*
 * Background step of the black-and-white tool: builds a grey copy of the picked picture from its
 * pixel array, then saves and shows it.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.shixin.tool.TphbActivity;

import app.ui.listener.util.HtmlUtils;

/** Turns the picked picture black-and-white (each pixel its luma, alpha kept), then saves and shows it. */
public final class ImageUploadRunnable implements Runnable {
    public final TphbActivity activity;

    public ImageUploadRunnable(TphbActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap picture = activity.selectedImage;
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The weights sum to 1000, keeping the 0–255 range; pure green gives 255*587/1000 =
            // 149.
            int gray = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            // Unlike CryptoUtils.preprocess, alpha is carried over, so transparent areas stay
            // transparent.
            pixels[i] = Color.argb(Color.alpha(c), gray, gray, gray);
        }
        // This is a new bitmap; selectedImage is left as it was.
        Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        HtmlUtils.showSavedBitmap(activity, activity.image, result, "/记录每一刻/图片黑白", System.currentTimeMillis() + ".png");
    }
}
