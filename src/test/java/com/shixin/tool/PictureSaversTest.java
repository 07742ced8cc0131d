package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.jilumeiyike.androidapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import app.ui.listener.manager.ItemLauncher;
import app.ui.listener.util.HtmlUtils;
import standin.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureSaversTest.Scanner.class)
public class PictureSaversTest {

    /** The device's media scanner: reports each file scanned (Robolectric's never calls back). */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                                       MediaScannerConnection.OnScanCompletedListener done) {
            done.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    static KstjActivity open(String tool) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ItemLauncher.launch(main, tool);
        Intent open = shadowOf(main).getNextStartedActivity();
        return (KstjActivity) Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(KstjActivity.class), open).setup().get();
    }

    /** Waits for the list, taps its first picture and answers the dialog with the button. */
    static AlertDialog pickFirst(KstjActivity activity, int button) throws Exception {
        TestViews.await(() -> !activity.data.isEmpty());
        MainActivityTest.layout(activity.list);
        activity.list.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        return dialog;
    }

    /** Saves the first picture and checks the PNG under the folder and the message naming it. */
    static void savesUnder(KstjActivity activity, String folder) throws Exception {
        pickFirst(activity, DialogInterface.BUTTON_POSITIVE);
        File dir = new File(Environment.getExternalStorageDirectory(), "记录每一刻/" + folder);
        TestViews.await(() -> TestViews.text(activity).contains("保存成功"));
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d{4}(-\\d\\d){5}-\\d{3}\\.png"));
        assertEquals("PNG", new String(Files.readAllBytes(saved[0].toPath()), 1, 3, "ISO-8859-1"));
        assertTrue(TestViews.text(activity).contains("保存成功\n已保存到：" + saved[0].getAbsolutePath()));
        assertFalse(HtmlUtils.progressDialog.isShowing());
    }

    @Test
    public void kstjSavesFeaturedPictureAndCancelWritesNothing() throws Exception {
        KstjActivity activity = open("精选图片");
        AlertDialog choice = pickFirst(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, activity.data.size());
        assertEquals("http://pictures.example/pic/sunrise.png", activity.data.get(0).get("img"));
        assertSame(choice, ShadowDialog.getLatestDialog());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "记录每一刻").exists());

        savesUnder(activity, "精选图片");
    }

    @Test
    public void wytpListsPagePicturesAndSavesOne() throws Exception {
        KstjActivity activity = open("网页图片提取");
        activity.<android.widget.EditText>findViewById(R.id.address).setText("http://pictures.example/blog.html");
        activity.findViewById(R.id.extract).performClick();
        TestViews.await(() -> activity.data.size() == 2);
        assertEquals("http://pictures.example/pic/cat.png", activity.data.get(1).get("img"));
        savesUnder(activity, "网页图片提取");
    }

    @Test
    public void wzbzListsWallpapersAndSavesOne() throws Exception {
        KstjActivity activity = open("王者荣耀壁纸");
        TestViews.await(() -> activity.data.size() == 2);
        assertEquals("http://wallpaper.example/pic/libai.png", activity.data.get(0).get("img"));
        savesUnder(activity, "王者荣耀壁纸");
    }
}
