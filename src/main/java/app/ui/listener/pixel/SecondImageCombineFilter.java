/*
 * Divides picture 2's red by this pixel's red (the alpha held as grey), scales it to 255 and
 * rounds. B' = 100 with alpha 155 gives 25500 / 155 ≈ 164.5, rounded to 165.
 */
package app.ui.listener.pixel;

import android.graphics.Bitmap;
import android.graphics.Color;

/** The result's grey: 255 · B' / alpha, so that it shows B' over black. */
public final class SecondImageCombineFilter implements PixelFilter {
    private final Bitmap second;
    private final int[] out;
    private final int width;

    public SecondImageCombineFilter(Bitmap second, int[] out, int width) {
        this.second = second;
        this.out = out;
        this.width = width;
    }

    @Override
    public void apply(int x, int y, int pixel) {
        int alpha = Color.red(pixel);
        // A zero alpha is fully transparent, so grey 0 is written instead of dividing by zero.
        int grey = alpha == 0 ? 0 : Math.round(255f * Color.red(second.getPixel(x, y)) / alpha);
        out[y * width + x] = Color.rgb(grey, grey, grey);
    }
}
