package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jilumeiyike.androidapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.listener.manager.ItemLauncher;
import app.ui.listener.util.HtmlUtils;
import standin.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchSitesTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** Opens the tool as the directory does and searches the keyword; waits for the list to fill. */
    static SouActivity search(String tool, String keyword) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ItemLauncher.launch(main, tool);
        Intent open = shadowOf(main).getNextStartedActivity();
        SouActivity activity = (SouActivity) Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(SouActivity.class), open).setup().get();
        activity.keywordInput.setText(keyword);
        activity.findViewById(R.id.search).performClick();
        TestViews.await(() -> !activity.items.isEmpty());
        MainActivityTest.layout(activity.list);
        return activity;
    }

    static Intent tapFirst(SouActivity activity) {
        View row = activity.list.getChildAt(0);
        (row.findViewById(R.id.cardview1) != null ? row.findViewById(R.id.cardview1) : row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void kpzSearchFindsAndOpensDetail() throws Exception {
        SouActivity activity = search("影视搜索", "海贼");
        assertEquals(1, activity.items.size());
        Intent detail = tapFirst(activity);
        assertEquals(Ysxq2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("海贼王", detail.getStringExtra("name"));
        assertTrue(detail.getStringExtra("url").startsWith("http://www.97kpz.com/voddetail/"));
        assertTrue(detail.getStringExtra("img").startsWith("http://www.97kpz.com/pic/"));
        Ysxq2Activity shown = Robolectric.buildActivity(Ysxq2Activity.class, detail).setup().get();
        assertTrue(TestViews.text(shown).contains("海贼王"));
    }

    @Test
    public void zitvSearchOpensRowDetail() throws Exception {
        SouActivity activity = search("影视搜索Ⅱ", "碟");
        assertEquals("碟中谍", activity.items.get(0).get("name"));
        Intent detail = tapFirst(activity);
        assertEquals(Ysxq1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("碟中谍", detail.getStringExtra("name"));
        assertTrue(detail.getStringExtra("url").startsWith("http://www.zitv.cc/voddetail/"));
    }

    @Test
    public void chok8SearchOverHttpsAndEmptyResultKeepsList() throws Exception {
        SouActivity activity = search("影视搜索Ⅲ", "王");
        assertEquals(2, activity.items.size());
        Intent detail = tapFirst(activity);
        assertEquals(Ysxq2Activity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").startsWith("https://www.chok8.com/voddetail/"));

        // a page without entries has no card markers: the list stays as it was
        activity.keywordInput.setText("不存在的片名");
        activity.findViewById(R.id.search).performClick();
        TestViews.await(() -> !HtmlUtils.progressDialog.isShowing());
        assertEquals(2, activity.items.size());
    }

    @Test
    public void emptyKeywordOrProxySendsNothing() throws Exception {
        SouActivity activity = Robolectric.setupActivity(Sou2Activity.class);
        activity.findViewById(R.id.search).performClick();
        assertEquals("请输入关键字", activity.keywordLayout.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        System.setProperty("http.proxyHost", "proxy.example");
        try {
            activity.keywordInput.setText("海贼");
            activity.findViewById(R.id.search).performClick();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.clearProperty("http.proxyHost");
        }
    }
}
