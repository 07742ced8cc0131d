/*
 * Writes 255 minus the input's red as grey. Only red is read, so the input is expected to be grey
 * already; A' = 200 gives 55.
 */
package app.ui.listener.pixel;

import android.graphics.Color;

/** Inverts the light grey of picture 1: 255 − A', the part picture 1 lets through over white. */
public final class FirstImageFilter implements PixelFilter {
    private final int[] out;
    private final int width;

    public FirstImageFilter(int[] out, int width) {
        this.out = out;
        this.width = width;
    }

    @Override
    public void apply(int x, int y, int pixel) {
        int grey = 255 - Color.red(pixel);
        out[y * width + x] = Color.rgb(grey, grey, grey);
    }
}
