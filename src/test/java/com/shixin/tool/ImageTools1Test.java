/*
 * Robolectric tests for four image tools, run with native graphics so bitmaps hold real pixels
 * that can be compressed, decoded and compared. Each test opens its tool from MainActivity by
 * name, checks the notice shown before any picture is picked, feeds in pictures through pick, and
 * then inspects the files written under the storage path. The helpers build the inputs: noise
 * gives seeded, opaque random pixels, halves gives two flat greys, and write saves them as files.
 * over composites a result on a background, bounds reads a file's size and type without decoding
 * pixels, and waitFor polls background work.
 */
package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.SeekBar;

import com.jilumeiyike.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.function.BooleanSupplier;

import app.file.util.PathUtils;
import app.ui.listener.manager.ItemLauncher;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTools1Test {

    @Test
    public void tpysWritesSmallerJpeg() throws Exception {
        TpysActivity activity = open("图片压缩");
        // no picture yet: the first commit's notice has a blank colour, which throws
        assertThrows(StringIndexOutOfBoundsException.class, () -> activity.findViewById(R.id.save).performClick());
        // Noise saved at quality 100 compresses poorly, so the quality 30 output should be smaller
        // while staying 120 by 90.
        File source = write(noise(120, 90), Bitmap.CompressFormat.JPEG, "source/photo.jpg");
        pick(activity, R.id.pick, source);
        ((SeekBar) activity.findViewById(R.id.quality)).setProgress(30);
        activity.findViewById(R.id.save).performClick();
        // The output takes the source's file name at the storage root.
        File out = new File(PathUtils.getStoragePath(), "photo.jpg");
        assertEquals(out, activity.outputFile);
        assertTrue(out.length() < source.length());
        BitmapFactory.Options bounds = bounds(out);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(120, bounds.outWidth);
        assertEquals(90, bounds.outHeight);
    }

    @Test
    public void hideShowsFirstOnWhiteAndSecondOnBlack() throws Exception {
        HideActivity activity = open("幻影坦克");
        activity.findViewById(R.id.merge).performClick();
        ShadowLooper.idleMainLooper();
        // merge with no pictures only shows the notice.
        assertTrue(TestViews.text(activity).contains("请先选择两张图片"));
        // picture 2 is twice as large, so it is scaled down to picture 1's size
        pick(activity, R.id.first, write(halves(40, 100, 200), Bitmap.CompressFormat.PNG, "a.png"));
        // Picture 2 is 80 by 80 against picture 1's 40, with greys 50 and 250.
        pick(activity, R.id.second, write(halves(80, 50, 250), Bitmap.CompressFormat.PNG, "b.png"));
        activity.findViewById(R.id.merge).performClick();
        waitFor(() -> TestViews.text(activity).contains("保存成功"));
        // The tool reports full progress once the file is saved.
        assertEquals(100, activity.progressBar.getProgress());
        File[] saved = new File(PathUtils.getStoragePath(), "记录每一刻/幻影坦克").listFiles();
        Bitmap result = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // light grey A' = 128 + A / 2 over white, dark grey B' = B / 2 over black
        assertGreys(over(Color.WHITE, result), 128 + 50, 128 + 100);
        // Picture 2's greys 50 and 250 are flat halves that scaling keeps, so they give 25 and 125
        // over black; a tolerance of 2 allows for rounding.
        assertGreys(over(Color.BLACK, result), 25, 125);
        // a second 合成 reads the same picked pictures and changes neither
        activity.findViewById(R.id.merge).performClick();
        File folder = saved[0].getParentFile();
        // Each save adds a file, so the second merge is done when the folder holds two.
        waitFor(() -> folder.listFiles().length == 2);
        for (File file : folder.listFiles()) {
            assertTrue(BitmapFactory.decodeFile(file.getAbsolutePath()).sameAs(result));
        }
        // The first image view still shows grey 100 at (5,20), so merging did not alter the picked
        // picture.
        assertEquals(100, Color.red(((BitmapDrawable) activity.firstImageView.getDrawable()).getBitmap().getPixel(5, 20)));
    }

    @Test
    public void nineWritesNineThirds() throws Exception {
        NineActivity activity = open("九宫格切图");
        activity.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TestViews.text(activity).contains("请先选择图片"));
        pick(activity, R.id.pick, write(noise(90, 60), Bitmap.CompressFormat.PNG, "nine.png"));
        activity.findViewById(R.id.save).performClick();
        // 90 by 60 splits into a 3 by 3 grid of 30 by 20 pieces.
        waitFor(() -> TestViews.text(activity).contains("已保存9张图片"));
        File[] files = new File(PathUtils.getStoragePath(), "记录每一刻/九宫格切图").listFiles();
        assertEquals(9, files.length);
        for (File file : files) {
            assertEquals(30, bounds(file).outWidth);
            assertEquals(20, bounds(file).outHeight);
        }
    }

    @Test
    public void lowWritesLowQualityPicture() throws Exception {
        LowActivity activity = open("Low图生成");
        activity.findViewById(R.id.generate).performClick();
        activity.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        String text = TestViews.text(activity);
        // Both notices show: one for generate without a picture, one for save without a generated
        // image.
        assertTrue(text.contains("请先选择图片") && text.contains("请先生成图片"));
        Bitmap source = noise(64, 48);
        pick(activity, R.id.pick, write(source, Bitmap.CompressFormat.PNG, "low.png"));
        activity.findViewById(R.id.generate).performClick();
        // Generation finishes asynchronously, and lowImage is set when it ends.
        waitFor(() -> activity.lowImage != null);
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> TestViews.text(activity).contains("保存成功"));
        File[] saved = new File(PathUtils.getStoragePath(), "记录每一刻/Low图生成").listFiles();
        Bitmap low = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        assertEquals(64, low.getWidth());
        // The result keeps the 64-pixel width of the 64 by 48 source, but its pixels differ.
        assertFalse(low.sameAs(source));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(String tool) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ItemLauncher.launch(main, tool);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tool activity is built from the intent MainActivity started, so it receives the same
        // extras; T is whatever type the caller assigns the result to.
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void pick(Activity activity, int button, File file) {
        activity.findViewById(button).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers the picker request with RESULT_OK and the file's uri, as a chooser would.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of idling plus a 20 ms sleep, about 4 seconds, before the final
        // assert fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static File write(Bitmap bitmap, Bitmap.CompressFormat format, String name) throws Exception {
        File file = new File(PathUtils.getStoragePath(), "test/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at quality 100; PNG is lossless and ignores the quality.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    private static Bitmap noise(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A fixed seed gives the same pixels on every run, and OR-ing in 0xFF000000 makes every
        // pixel opaque.
        Random random = new Random(8);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        return bitmap;
    }

    /** A square picture, its left half of one grey, its right half of another. */
    private static Bitmap halves(int size, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // For size 40, columns 0 to 19 take left and columns 20 to 39 take right.
                int grey = x < size / 2 ? left : right;
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        return bitmap;
    }

    private static Bitmap over(int background, Bitmap picture) {
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        // Transparent parts of the picture show the background, which is how each grey changes
        // between white and black.
        bitmap.eraseColor(background);
        new Canvas(bitmap).drawBitmap(picture, 0, 0, null);
        return bitmap;
    }

    private static void assertGreys(Bitmap bitmap, int left, int right) {
        // For a 40-pixel picture, (5,20) lies in the left half and (35,20) in the right; red is
        // compared within 2.
        assertEquals(left, Color.red(bitmap.getPixel(5, 20)), 2);
        assertEquals(right, Color.red(bitmap.getPixel(35, 20)), 2);
    }

    private static BitmapFactory.Options bounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size and MIME type are filled in; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options;
    }
}
