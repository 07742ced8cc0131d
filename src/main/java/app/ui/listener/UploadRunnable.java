/*
 * Runs the sketch tool's work. It reads the picked picture and turns each pixel into a grey
 * brightness. It then shades each pixel by how much that brightness differs from its right and
 * lower neighbours. The new bitmap goes to HtmlUtils.showSavedBitmap, which saves it and updates
 * the activity's image on the UI thread.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.shixin.tool.TpsmActivity;

import app.ui.listener.util.HtmlUtils;

/**
 * Draws the picked picture as a pencil sketch: white paper, grey strokes where the brightness
 * changes (the steeper the change to the right and below, the darker); then saves and shows it.
 */
public final class UploadRunnable implements Runnable {
    public final TpsmActivity activity;

    public UploadRunnable(TpsmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap picture = HtmlUtils.loadBitmap(activity, activity.imagePath);
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] gray = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // The common luma weights 0.299, 0.587 and 0.114, kept in thousandths; pure red
            // (255,0,0) gives 76245 / 1000 = 76.
            gray[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
        }
        for (int i = 0; i < pixels.length; i++) {
            // The last column has no right neighbour and the bottom row has none below, so those
            // differences count as 0.
            int right = i % width + 1 < width ? Math.abs(gray[i + 1] - gray[i]) : 0;
            int below = i + width < pixels.length ? Math.abs(gray[i + width] - gray[i]) : 0;
            // The sum is doubled and clamped at 0. Differences of 30 and 20 give 255 − 100 = 155,
            // a flat area stays 255 (white), and a sum of 128 or more gives black.
            int shade = Math.max(0, 255 - 2 * (right + below));
            pixels[i] = Color.rgb(shade, shade, shade);
        }
        Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        HtmlUtils.showSavedBitmap(activity, activity.image, result, "/记录每一刻/图片素描", System.currentTimeMillis() + ".png");
    }
}
