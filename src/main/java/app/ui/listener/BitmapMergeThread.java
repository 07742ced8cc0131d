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

/**
 * Merges the two images shown in HideActivity on a worker thread and posts the result, or null,
 * back to the UI thread.
 */
public class BitmapMergeThread extends Thread {
    
    public final HideActivity activity;
    
    public BitmapMergeThread(HideActivity hideActivity) {
        activity = hideActivity;
    }
    
    @Override
    public void run() {
        HideActivity hideActivity = activity;
        int i = HideActivity.state;
        //从两张待合成的图片资源中获取对应的源位图
        Bitmap bitmap = ((BitmapDrawable) activity.firstImageView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        Bitmap bitmap2 = ((BitmapDrawable) activity.secondImageView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        //字节数较大的一张缩放到另一张的尺寸
        if (bitmap.getByteCount() > bitmap2.getByteCount()) {
            bitmap =
                    CryptoUtils.scale(bitmap, bitmap2.getWidth(), bitmap2.getHeight());
        } else if (bitmap.getByteCount() < bitmap2.getByteCount()) {
            bitmap2 =
                    CryptoUtils.scale(bitmap2, bitmap.getWidth(), bitmap.getHeight());
        }
        // Stays null when either bitmap fails isValid; the null is still posted to the UI.
        Bitmap bitmap3 = null;
        MergeProgressListener progressListener = new MergeProgressListener(this);
        if (CryptoUtils.isValid(bitmap) && CryptoUtils.isValid(bitmap2)) {
            // Progress rises in steps of 0.1 from 0.1 to 1.0, one step after each stage.
            CryptoUtils.updateProgress(progressListener, 0.1f);
            CryptoUtils.preprocess(bitmap);
            CryptoUtils.updateProgress(progressListener, 0.2f);
            CryptoUtils.transform(bitmap, true);
            CryptoUtils.updateProgress(progressListener, 0.3f);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel; setPixels with stride width writes it back row by row.
            int[] iArr = new int[(width * height)];
            CryptoUtils.forEachPixel(bitmap,
                    new FirstImageFilter(iArr, width));
            bitmap.setPixels(iArr, 0, width, 0, 0, width, height);
            CryptoUtils.updateProgress(progressListener, 0.4f);
            CryptoUtils.preprocess(bitmap2);
            CryptoUtils.updateProgress(progressListener, 0.5f);
            CryptoUtils.transform(bitmap2, false);
            CryptoUtils.updateProgress(progressListener, 0.6f);
            int width2 = bitmap.getWidth();
            int height2 = bitmap.getHeight();
            int[] iArr2 = new int[(width2 * height2)];
            // The combined image is a fresh ARGB_8888 bitmap, so the sources are not overwritten
            // at this stage.
            Bitmap createBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888);
            CryptoUtils.forEachPixel(bitmap, new CombineFilter(bitmap2, iArr2, width2));
            createBitmap.setPixels(iArr2, 0, width2, 0, 0, width2, height2);
            CryptoUtils.updateProgress(progressListener, 0.7f);
            int width3 = createBitmap.getWidth();
            int height3 = createBitmap.getHeight();
            int[] iArr3 = new int[(width3 * height3)];
            // Kept separately because the final merge at the end reads it alongside createBitmap3.
            Bitmap createBitmap2 =
                    Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(),
                                        Bitmap.Config.ARGB_8888);
            CryptoUtils.forEachPixel(createBitmap,
                    new CombinedImageFilter(iArr3, width3));
            createBitmap2.setPixels(iArr3, 0, width3, 0, 0, width3, height3);
            CryptoUtils.updateProgress(progressListener, 0.8f);
            int width4 = createBitmap.getWidth();
            int height4 = createBitmap.getHeight();
            int[] iArr4 = new int[(width4 * height4)];
            Bitmap createBitmap3 =
                    Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(),
                                        Bitmap.Config.ARGB_8888);
            CryptoUtils.forEachPixel(createBitmap,
                    new SecondImageCombineFilter(bitmap2, iArr4, width4));
            createBitmap3.setPixels(iArr4, 0, width4, 0, 0, width4, height4);
            CryptoUtils.updateProgress(progressListener, 0.9f);
            int width5 = createBitmap3.getWidth();
            int height5 = createBitmap3.getHeight();
            int[] iArr5 = new int[(width5 * height5)];
            bitmap3 =
                    Bitmap.createBitmap(createBitmap3.getWidth(), createBitmap3.getHeight(),
                                        Bitmap.Config.ARGB_8888);
            CryptoUtils.forEachPixel(createBitmap3,
                    new FinalMergeFilter(createBitmap2, iArr5, width5));
            bitmap3.setPixels(iArr5, 0, width5, 0, 0, width5, height5);
            CryptoUtils.updateProgress(progressListener, 1.0f);
        }
        // View updates must run on the main thread, so the result is posted there instead of
        // applied here.
        activity.runOnUiThread(new MergeResultRunnable(this, bitmap3));
    }
}
