package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.listener.manager.ItemLauncher;

@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {

    @Test
    public void listsSampleStoreAndCopiesNameAndPassword() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ItemLauncher.launch(main, "WiFi密码查看");
        WifiActivity activity = Robolectric.buildActivity(WifiActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(TestViews.text(activity).contains(
                "Home-5G\ntea&cake42\n咖啡馆\n88886666\nStation Free\n\n"));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String[] copied = {"咖啡馆", "88886666"};
        String[] messages = {"已将名称复制到剪切板", "已将密码复制到剪切板"};
        for (int choice = 0; choice < 2; choice++) {
            activity.list.getChildAt(1).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getListView().performItemClick(null, choice, choice);
            ShadowLooper.idleMainLooper();
            assertEquals(copied[choice], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertTrue(TestViews.text(activity).contains("复制成功\n" + messages[choice]));
        }
    }

    @Test
    public void parsesWpaSupplicantConf() throws Exception {
        ArrayList<HashMap<String, Object>> items = WifiActivity.parse("ctrl_interface=wlan0\nupdate_config=1\n\n"
                + "network={\n\tssid=\"Office\"\n\tpsk=\"a=b c\"\n\tkey_mgmt=WPA-PSK\n}\n\n"
                + "network={\n\tkey_mgmt=NONE\n\tssid=e59296e595a1\n}\n");
        assertEquals(2, items.size());
        assertEquals("Office", items.get(0).get("name"));
        assertEquals("a=b c", items.get(0).get("pass"));
        assertEquals("咖啡", items.get(1).get("name"));
        assertEquals("", items.get(1).get("pass"));
    }
}
