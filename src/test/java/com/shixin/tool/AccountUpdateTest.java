/*
 * Robolectric tests for the main screen's account and update features: a number that fills in the
 * avatar and name, the change log, downloading and installing an update, no update dialog when the
 * app is not older, and opening the group link. Before each test StubServer is started.
 * MainActivity is then built through start, which waits until configMap is set; settings also
 * moves the pager to its third page. Background work is awaited with TestViews.await, while dialog
 * changes posted to the main looper are flushed with ShadowLooper.idleMainLooper.
 */
package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.jilumeiyike.androidapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.file.util.PathUtils;
import app.ui.listener.util.HtmlUtils;
import standin.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountUpdateTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** The start, its config request answered (the update dialog, if any, is up). */
    static MainActivity start() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // setupActivity runs create, start and resume, but the config reply arrives later, so the
        // test waits on configMap.
        TestViews.await(() -> main.configMap != null);
        return main;
    }

    static MainActivity settings() throws Exception {
        MainActivity main = start();
        // Index 2 is the third page, where changeLog and qqGroup are found; idling lets the page
        // switch and its layout run.
        main.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void qqNumberSetsAvatarAndName() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.avatar).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView qq = dialog.findViewById(R.id.editText);
        TextInputLayout layout = dialog.findViewById(R.id.textInputLayout);
        // With the field empty, the positive button sets the layout's error and leaves the dialog
        // up.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("请输入QQ号", layout.getError().toString());
        assertTrue(dialog.isShowing());
        qq.setText("10001");
        // Typing clears the error before any click.
        assertNull(layout.getError());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        TextView name = main.findViewById(R.id.name);
        // The name and avatar come from the reply fetched for the number, so both are awaited; the
        // number is also saved in preferences and the image address in qqInfo.
        TestViews.await(() -> "小记".contentEquals(name.getText()));
        assertEquals("10001", MainActivity.preferences.getString("qq", ""));
        assertEquals("https://tenapi.cn/pic/10001.png", main.qqInfo.get("imgurl"));
        TestViews.await(() -> ((ImageView) main.findViewById(R.id.avatar)).getDrawable() != null);

        main.findViewById(R.id.name).performClick();
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Reopening the dialog from the name shows the saved number already filled in.
        assertEquals("10001", ((TextView) dialog.findViewById(R.id.editText)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void changeLogShown() throws Exception {
        MainActivity main = settings();
        main.findViewById(R.id.changeLog).performClick();
        // A progress dialog shows first; the wait ends when a newer dialog has replaced it as the
        // latest.
        TestViews.await(() -> ShadowDialog.getLatestDialog() != HtmlUtils.progressDialog);
        assertFalse(HtmlUtils.progressDialog.isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("音乐搜索器"));
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        MainActivity main = start();
        // The update dialog is already up, because start waited for the config reply that offers a
        // newer version.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button update = dialog.findViewById(R.id.update);
        update.performClick();
        // The button changes to the install label once the download is done, and the saved file's
        // length must match the apk under stubs.
        TestViews.await(() -> "安装".contentEquals(update.getText()));
        File apk = new File(PathUtils.getStoragePath() + "/记录每一刻/记录每一刻.apk");
        assertEquals(new File("stubs/catalogue/update/app.apk").length(), apk.length());
        update.performClick();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.jilumeiyike.androidapp.provider", install.getData().getAuthority());
        // assertEquals on the flags means read permission is the only flag set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());

        dialog.findViewById(R.id.address).performClick();
        assertEquals("http://update.example/lanzou.html", shadowOf(main).getNextStartedActivity().getDataString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Unlike the address button, the positive button starts its activity later, hence the wait
        // on peekNextStartedActivity.
        TestViews.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("http://update.example/lanzou.html", shadowOf(main).getNextStartedActivity().getDataString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noUpdateDialogWhenNotNewer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void qqGroupOpensQqWithKey() throws Exception {
        MainActivity main = settings();
        main.findViewById(R.id.qqGroup).performClick();
        TestViews.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The progress dialog is gone, and the started uri carries the key at its end,
        // percent-encoded because it sits inside the url parameter.
        assertFalse(HtmlUtils.progressDialog.isShowing());
        String uri = shadowOf(main).getNextStartedActivity().getDataString();
        assertTrue(uri.startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(uri.endsWith("%26k%3Dk7Hq2mZ"));
    }
}
