/*
 * Takes the grey from this pixel's red and the alpha from the alpha bitmap at the same place. The
 * alpha bitmap must cover every pixel visited, and out is laid out row by row at y · width + x.
 */
package app.ui.listener.pixel;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Joins this pixel's grey with the alpha of the same pixel in the alpha bitmap. */
public final class FinalMergeFilter implements PixelFilter {
    private final Bitmap alphas;
    private final int[] out;
    private final int width;

    public FinalMergeFilter(Bitmap alphas, int[] out, int width) {
        this.alphas = alphas;
        this.out = out;
        this.width = width;
    }

    @Override
    public void apply(int x, int y, int pixel) {
        int grey = Color.red(pixel);
        out[y * width + x] = Color.argb(Color.alpha(alphas.getPixel(x, y)), grey, grey, grey);
    }
}
