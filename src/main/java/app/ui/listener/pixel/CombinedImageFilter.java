/*
 * Writes a black pixel whose alpha is the input's red. This moves the alpha held as grey into the
 * alpha channel, where FinalMergeFilter reads it with Color.alpha.
 */
package app.ui.listener.pixel;

import android.graphics.Color;

/** Turns the alpha held as grey into a pixel of that alpha. */
public final class CombinedImageFilter implements PixelFilter {
    private final int[] out;
    private final int width;

    public CombinedImageFilter(int[] out, int width) {
        this.out = out;
        this.width = width;
    }

    @Override
    public void apply(int x, int y, int pixel) {
        out[y * width + x] = Color.argb(Color.red(pixel), 0, 0, 0);
    }
}
