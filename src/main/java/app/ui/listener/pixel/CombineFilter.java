/*
 * Adds this pixel's red to the red of picture 2 at the same place and stores the sum as grey. Fed
 * the output of FirstImageFilter, whose red is 255 − A', the values A' = 200 and B' = 100 give 55
 * + 100 = 155.
 */
package app.ui.listener.pixel;

import android.graphics.Bitmap;
import android.graphics.Color;

/** The result's alpha as grey: 255 − A' (this pixel) + B' (picture 2's). */
public final class CombineFilter implements PixelFilter {
    private final Bitmap second;
    private final int[] out;
    private final int width;

    public CombineFilter(Bitmap second, int[] out, int width) {
        this.second = second;
        this.out = out;
        this.width = width;
    }

    @Override
    public void apply(int x, int y, int pixel) {
        int alpha = Color.red(pixel) + Color.red(second.getPixel(x, y));
        out[y * width + x] = Color.rgb(alpha, alpha, alpha);
    }
}
