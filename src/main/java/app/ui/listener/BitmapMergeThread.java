/*
 * Merges the pictures in the activity's two image views into one bitmap on a background thread.
 * Both sources are copied as mutable ARGB_8888 bitmaps, and the one with more bytes is scaled to
 * the other's size. A chain of per-pixel passes then runs through CryptoUtils.forEachPixel, each
 * filling an int array that becomes the next bitmap. Progress rises by 0.1 after each step,
 * reaching 1.0, and the result is handed to MergeResultRunnable on the UI thread.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.shixin.tool.HideActivity;

import app.image.util.CryptoUtils;
import app.ui.listener.pixel.CombineFilter;
import app.ui.listener.pixel.CombinedImageFilter;
import app.ui.listener.pixel.FinalMergeFilter;
import app.ui.listener.pixel.FirstImageFilter;
import app.ui.listener.pixel.SecondImageCombineFilter;

public class BitmapMergeThread extends Thread {
    
    /**
     * Source of both image views and of runOnUiThread for delivering the result.
     */
    public final HideActivity activity;
    
    public BitmapMergeThread(HideActivity hideActivity) {
        activity = hideActivity;
    }
    
    @Override
    public void run() {
        //从两张待合成的图片资源中获取对应的源位图
        Bitmap bitmap = ((BitmapDrawable) activity.firstImageView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        // Both drawables are copied as mutable bitmaps, because setPixels on an immutable bitmap
        // throws. The copies also leave the bitmaps shown in the views untouched.
        Bitmap bitmap2 = ((BitmapDrawable) activity.secondImageView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        //字节数较大的一张缩放到另一张的尺寸
        if (bitmap.getByteCount() > bitmap2.getByteCount()) {
            bitmap =
                    CryptoUtils.scale(bitmap, bitmap2.getWidth(), bitmap2.getHeight());
        } else if (bitmap.getByteCount() < bitmap2.getByteCount()) {
            bitmap2 =
                    CryptoUtils.scale(bitmap2, bitmap.getWidth(), bitmap.getHeight());
        }
        // Stays null when either bitmap fails the validity check, and the null is still posted to
        // the UI thread.
        Bitmap result = null;
        MergeProgressListener progressListener = new MergeProgressListener(this);
        // The passes run only when both bitmaps pass CryptoUtils.isValid; otherwise no progress is
        // reported.
        if (CryptoUtils.isValid(bitmap) && CryptoUtils.isValid(bitmap2)) {
            CryptoUtils.updateProgress(progressListener, 0.1f);
            CryptoUtils.preprocess(bitmap);
            CryptoUtils.updateProgress(progressListener, 0.2f);
            CryptoUtils.transform(bitmap, true);
            CryptoUtils.updateProgress(progressListener, 0.3f);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Row-major buffer: pixel (x, y) sits at y * width + x, matching offset 0 and stride
            // width in the setPixels call that follows.
            int[] invertedPixels = new int[(width * height)];
            CryptoUtils.forEachPixel(bitmap,
                    new FirstImageFilter(invertedPixels, width));
            // Written back into the first bitmap itself, so the later passes read the filtered
            // first image, not the original.
            bitmap.setPixels(invertedPixels, 0, width, 0, 0, width, height);
            CryptoUtils.updateProgress(progressListener, 0.4f);
            CryptoUtils.preprocess(bitmap2);
            CryptoUtils.updateProgress(progressListener, 0.5f);
            CryptoUtils.transform(bitmap2, false);
            CryptoUtils.updateProgress(progressListener, 0.6f);
            // Sizes come from the first bitmap; when the byte counts differed, the scaling step
            // made both bitmaps this size.
            int width2 = bitmap.getWidth();
            int height2 = bitmap.getHeight();
            int[] alphaGreyPixels = new int[(width2 * height2)];
            Bitmap alphaGrey = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
            // Walks the filtered first bitmap while CombineFilter also reads the second one,
            // filling the buffer for alphaGrey.
            CryptoUtils.forEachPixel(bitmap, new CombineFilter(bitmap2, alphaGreyPixels, width2));
            alphaGrey.setPixels(alphaGreyPixels, 0, width2, 0, 0, width2, height2);
            CryptoUtils.updateProgress(progressListener, 0.7f);
            int width3 = alphaGrey.getWidth();
            int height3 = alphaGrey.getHeight();
            int[] alphaPixels = new int[(width3 * height3)];
            // Kept separately because the final merge at the end reads it alongside grey.
            Bitmap alphas =
                    Bitmap.createBitmap(alphaGrey.getWidth(), alphaGrey.getHeight(),
                                        Bitmap.Config.ARGB_8888);
            // Derives alphas from alphaGrey; the final pass still needs alphas.
            CryptoUtils.forEachPixel(alphaGrey,
                    new CombinedImageFilter(alphaPixels, width3));
            alphas.setPixels(alphaPixels, 0, width3, 0, 0, width3, height3);
            CryptoUtils.updateProgress(progressListener, 0.8f);
            int width4 = alphaGrey.getWidth();
            int height4 = alphaGrey.getHeight();
            int[] greyPixels = new int[(width4 * height4)];
            Bitmap grey =
                    Bitmap.createBitmap(alphaGrey.getWidth(), alphaGrey.getHeight(),
                                        Bitmap.Config.ARGB_8888);
            // Walks alphaGrey again, this time together with the second bitmap, to produce grey.
            CryptoUtils.forEachPixel(alphaGrey,
                    new SecondImageCombineFilter(bitmap2, greyPixels, width4));
            grey.setPixels(greyPixels, 0, width4, 0, 0, width4, height4);
            CryptoUtils.updateProgress(progressListener, 0.9f);
            int width5 = grey.getWidth();
            int height5 = grey.getHeight();
            int[] resultPixels = new int[(width5 * height5)];
            result =
                    Bitmap.createBitmap(grey.getWidth(), grey.getHeight(),
                                        Bitmap.Config.ARGB_8888);
            // Last pass: walks grey, reads alphas alongside it, and fills the buffer that becomes
            // the returned bitmap.
            CryptoUtils.forEachPixel(grey,
                    new FinalMergeFilter(alphas, resultPixels, width5));
            result.setPixels(resultPixels, 0, width5, 0, 0, width5, height5);
            CryptoUtils.updateProgress(progressListener, 1.0f);
        }
        // Views may be touched only on the UI thread, so the result, null included, is posted
        // there instead of applied here.
        activity.runOnUiThread(new MergeResultRunnable(this, result));
    }
}
