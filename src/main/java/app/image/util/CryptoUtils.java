/*
 * Static helpers for the hidden-image merge, all working on the full row-major pixel array that
 * the private reader copies out. The grey step must run first, since transform reads only the red
 * channel and expects red, green and blue to be equal; both steps write back in place, so the
 * bitmap must be mutable.
 */
package app.image.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.ui.listener.MergeProgressListener;
import app.ui.listener.pixel.PixelFilter;

/** The pixel steps of the hidden-image merge: scaling, grey, lightening or darkening, per-pixel filters. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static boolean isValid(Bitmap bitmap) {
        // A recycled bitmap's pixels can no longer be read, so it counts as invalid, as null does.
        return bitmap != null && !bitmap.isRecycled();
    }

    public static void updateProgress(MergeProgressListener listener, float progress) {
        listener.onProgress(progress);
    }

    /** Turns the bitmap grey in place (luminance). */
    public static void preprocess(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The weights sum to 1000, so white stays 255, and pure red gives 255*299/1000 = 76.
            // Color.rgb makes every pixel opaque.
            int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
            pixels[i] = Color.rgb(grey, grey, grey);
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** Squeezes the grey bitmap in place into 128–255 (light) or 0–127 (dark). */
    public static void transform(Bitmap bitmap, boolean light) {
        int[] pixels = pixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            // Halving gives 0–127 and the light case adds 128: grey 200 becomes 228 when light and
            // 100 when dark.
            int grey = Color.red(pixels[i]) / 2 + (light ? 128 : 0);
            pixels[i] = Color.rgb(grey, grey, grey);
        }
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public static void forEachPixel(Bitmap bitmap, PixelFilter filter) {
        int width = bitmap.getWidth();
        int[] pixels = pixels(bitmap);
        for (int i = 0; i < pixels.length; i++) {
            // With width 4, index 6 is column 2, row 1. The filter gets copies, so nothing it does
            // reaches the bitmap.
            filter.apply(i % width, i / width, pixels[i]);
        }
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }
}
