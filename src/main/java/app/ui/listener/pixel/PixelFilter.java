/*
 * Each implementation here writes its result into an array at y · width + x.
 */
package app.ui.listener.pixel;

/** Called by CryptoUtils.forEachPixel with each pixel of a bitmap and its place. */
public interface PixelFilter {
    void apply(int x, int y, int pixel);
}
