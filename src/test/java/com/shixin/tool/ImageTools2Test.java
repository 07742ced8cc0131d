/*
 * Drives five picture tools end to end: each test opens a tool through ItemLauncher as the start
 * screen would, gives it a generated picture through the pick button's activity result, taps
 * submit, waits for the save text and decodes the one file written under the tool's folder. The
 * helpers must run in that order. pick answers the request that the click on R.id.pick started,
 * and result reads what submit produced. NATIVE graphics mode gives the bitmaps real pixels, so
 * colours can be compared exactly.
 */
package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.jilumeiyike.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.file.util.PathUtils;
import app.ui.listener.manager.ItemLauncher;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTools2Test {

    /** Opens a tool by its directory name, as the start screen does. */
    private static Activity open(String name) throws Exception {
        // Base64Activity only hosts the launch. ItemLauncher's started Intent is recorded, and the
        // screen class named in it is built with that same Intent and taken through setup, so the
        // tool sees the launch extras.
        Activity from = Robolectric.setupActivity(Base64Activity.class);
        ItemLauncher.launch(from, name);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A picture whose every pixel differs: red grows to the right, green downwards. */
    private static Bitmap gradient(int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // x is i % width and y is i / width. For a 40 by 30 picture, pixel (39, 29) gets red
            // 39*255/40 = 248 and green 29*255/30 = 246 in integer arithmetic, while (0, 0) is
            // rgb(0, 0, 128).
            pixels[i] = Color.rgb(i % width * 255 / width, i / width * 255 / height, 128);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static void pick(Activity activity, Bitmap picture) throws Exception {
        File file = File.createTempFile("picked", ".png");
        // PNG at quality 100 is lossless, so the tool decodes exactly the generated pixels.
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The click must come first, because receiveResult needs the Intent the pick button passed
        // to startActivityForResult. The answer is RESULT_OK with the temp file's Uri.
        activity.findViewById(R.id.pick).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Starts the tool and reads the one picture it saved under /记录每一刻/folder. */
    private static Bitmap result(Activity activity, String folder) throws Exception {
        activity.findViewById(R.id.submit).performClick();
        // Polls at most 250 times 20 ms, about five seconds, idling the main looper each round so
        // work posted back to the UI is shown. If the text never appears, the assertion below
        // fails.
        for (int i = 0; i < 250 && !TestViews.text(activity).contains("保存成功"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(TestViews.text(activity).contains("已保存到：" + PathUtils.getStoragePath() + "/记录每一刻/" + folder));
        File[] files = new File(PathUtils.getStoragePath() + "/记录每一刻/" + folder).listFiles();
        // Exactly one file is expected, so a second save into the same folder during a test would
        // fail here.
        assertEquals(1, files.length);
        try (InputStream in = new FileInputStream(files[0])) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void blackAndWhiteKeepsOnlyBrightness() throws Exception {
        Activity activity = open("图片黑白");
        Bitmap picture = gradient(40, 30);
        pick(activity, picture);
        Bitmap out = result(activity, "图片黑白");
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                int c = out.getPixel(x, y);
                // Every output pixel must be a grey with three equal channels.
                assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
            }
        }
        // Source (39, 0) was rgb(248, 0, 128), which is not grey, so an unchanged copy fails here.
        // The next line checks the brightness order: (39, 29) started near rgb(248, 246, 128) and
        // (0, 0) at rgb(0, 0, 128).
        assertNotEquals(picture.getPixel(39, 0), out.getPixel(39, 0));
        assertTrue(Color.red(out.getPixel(39, 29)) > Color.red(out.getPixel(0, 0)));
    }

    @Test
    public void sketchDrawsEdgesOnWhite() throws Exception {
        Activity activity = open("图片素描");
        // Left half red and right half blue, so the only edge lies between columns 19 and 20.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int y = 0; y < 20; y++) {
            for (int x = 20; x < 40; x++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        pick(activity, picture);
        Bitmap out = result(activity, "图片素描");
        // The flat areas on both sides come out pure white, while column 19, next to the edge,
        // gets the grey asserted below.
        assertEquals(Color.WHITE, out.getPixel(5, 5));
        assertEquals(Color.WHITE, out.getPixel(35, 5));
        assertEquals(Color.rgb(161, 161, 161), out.getPixel(19, 5));
    }

    @Test
    public void pixelateUsesSeekBarAsBlockSize() throws Exception {
        TpxsActivity activity = (TpxsActivity) open("图片像素化");
        Bitmap picture = gradient(40, 30);
        pick(activity, picture);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(10);
        Bitmap out = result(activity, "图片像素化");
        // With progress 10, each 10 by 10 block takes its top-left source pixel: (9, 9) lies in
        // the block from (0, 0), and (35, 29) in the block from (30, 20). Source (9, 9) is rgb(57,
        // 76, 128), which differs from (0, 0), so the block really was filled.
        assertEquals(picture.getPixel(0, 0), out.getPixel(9, 9));
        assertEquals(picture.getPixel(30, 20), out.getPixel(35, 29));
        assertNotEquals(picture.getPixel(9, 9), out.getPixel(9, 9));
    }

    @Test
    public void roundCornersAreClear() throws Exception {
        Activity activity = open("图片圆角");
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        pick(activity, picture);
        Bitmap out = result(activity, "图片圆角");
        // Corner pixels must be fully transparent, while the middle of the top edge and the centre
        // keep the source blue.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(0, Color.alpha(out.getPixel(39, 39)));
        assertEquals(Color.BLUE, out.getPixel(20, 0));
        assertEquals(Color.BLUE, out.getPixel(20, 20));
    }

    @Test
    public void textPictureOnPickedColour() throws Exception {
        TpwzActivity activity = (TpwzActivity) open("图片文字");
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        pick(activity, picture);
        ((EditText) activity.findViewById(R.id.input)).setText("AB");
        activity.findViewById(R.id.color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("#00FF00");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.GREEN, activity.backgroundColor);

        Bitmap out = result(activity, "图片文字");
        // The corner shows the picked background. The only red in this test is the picture, so at
        // least one pixel of exact Color.RED means the picture shows through the drawn text.
        assertEquals(Color.GREEN, out.getPixel(0, 0));
        int red = 0;
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                red += out.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        assertTrue(red > 0);
    }

    @Test
    public void missingInputIsAskedFor() throws Exception {
        for (String name : new String[] {"图片黑白", "图片素描", "图片像素化", "图片文字"}) {
            Activity activity = open(name);
            activity.findViewById(R.id.submit).performClick();
            // With both inputs missing, the text tool asks for its content first. The lines after
            // the loop give it text and then expect the picture prompt, which shows that the text
            // is checked before the picture.
            String asked = name.equals("图片文字") ? "请输入内容" : "请先选择图片";
            assertTrue(name, TestViews.text(activity).contains("温馨提示\n" + asked));
        }
        Activity activity = open("图片文字");
        ((EditText) activity.findViewById(R.id.input)).setText("字");
        activity.findViewById(R.id.submit).performClick();
        assertTrue(TestViews.text(activity).contains("温馨提示\n请先选择图片"));
    }
}
