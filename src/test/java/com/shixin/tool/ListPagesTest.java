/*
 * Pages through the list screens of 头像大全, 影视大全 and 影视推荐 against the server that StubServer.start()
 * brings up before each test. The helpers build on each other. open launches a tool from
 * MainActivity, and page selects a ViewPager tab and waits for its first rows. pull runs a refresh
 * or load-more gesture and waits for the SmartRefreshLayout's finishing state. shown and tapFirst
 * lay out the RecyclerView to read its rows or tap the first card.
 */
package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.jilumeiyike.androidapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.ui.listener.manager.ItemLauncher;
import app.ui.listener.util.HtmlUtils;
import standin.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {

    @Before
    public void startServer() throws Exception {
        StubServer.start();
    }

    /** Opens the tool as the directory does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String tool) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ItemLauncher.launch(main, tool);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The cast to T is unchecked, so a caller that names the wrong activity type gets a
        // ClassCastException at its assignment.
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The host's tab at the position, once its first list page is in. */
    static View page(Activity host, int position) throws InterruptedException {
        ViewPager pager = host.findViewById(R.id.pager);
        // Idling after the switch lets the pager attach the tab's fragment so its view exists. The
        // wait then holds until the first load has put rows in the list.
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        TestViews.await(() -> rows(page) > 0);
        return page;
    }

    static int rows(View page) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.rv)).getAdapter();
        // The adapter is null until the list has been given one, and that counts as no rows.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static SmartRefreshLayout srl(View page) {
        return page.findViewById(R.id.srl);
    }

    /**
     * Does the gesture; waits till the list's refresh or load-more has finished and the list is at
     * rest. The text that the screen showed as it finished.
     */
    static String pull(View page, Runnable gesture) throws InterruptedException {
        // A one-element array lets the anonymous listener set the flag that the wait below reads.
        boolean[] finished = {false};
        srl(page).setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                // OR-ing keeps the flag set once any finishing state was seen, even if later
                // states are not finishing.
                finished[0] |= newState.isFinishing;
            }
        });
        gesture.run();
        TestViews.await(() -> {
            // Each poll advances the main looper's clock by 100 ms so the layout's timed steps can
            // reach a finishing state.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return finished[0];
        });
        // The text is read before the two-second idle, so messages shown while finishing are in
        // the returned string even if the idle removes them. The idle then brings the layout to
        // rest before the next gesture.
        String shown = TestViews.text(page.getRootView());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shown;
    }

    /** The rows' text, bound afresh from the list's data; no row has lost its data (a blank line). */
    static String shown(View page) {
        RecyclerView list = page.findViewById(R.id.rv);
        // Rebinding every row from the adapter's data makes a row whose data was lost show up as
        // an empty line in the text.
        list.getAdapter().notifyDataSetChanged();
        MainActivityTest.layout(list);
        String text = TestViews.text(list);
        // The leading newline catches a blank first row as well, since text that starts with a
        // line break then contains "\n\n".
        assertFalse(("\n" + text).contains("\n\n"));
        return text;
    }

    /** Taps the first row's card: the Intent it started, or null. */
    static Intent tapFirst(Activity host, View page) {
        RecyclerView list = page.findViewById(R.id.rv);
        // Laying out at a fixed size makes the list create its child views, so child 0 exists to
        // be tapped.
        MainActivityTest.layout(list);
        list.getChildAt(0).findViewById(R.id.cardview1).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void avatarPagesPageThroughAndOpenDetail() throws Exception {
        TxdqActivity host = open("头像大全");
        String[] first = {"海边情侣", "篮球少年", "长发女生", "蓝天白云"};
        for (int i = 0; i < first.length; i++) {
            View page = page(host, i);
            // Each tab starts with 2 rows, and load more adds 1 to make 3. A further load more
            // changes nothing, and refresh brings the list back to the 2 first-page rows.
            assertEquals(2, rows(page));
            pull(page, srl(page)::autoLoadMore);
            assertEquals(3, rows(page));
            String all = shown(page);
            // past the last page: a page without entries leaves the list as it was
            pull(page, srl(page)::autoLoadMore);
            assertEquals(all, shown(page));
            pull(page, srl(page)::autoRefresh);
            assertEquals(2, rows(page));
            Intent detail = tapFirst(host, page);
            // The host must show the expected first name, and the tap must open TxxqActivity with
            // the row's name, url and img extras. A detail screen built from that Intent must show
            // the name too.
            assertTrue(TestViews.text(host).contains(first[i]));
            assertEquals(TxxqActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(first[i], detail.getStringExtra("name"));
            assertTrue(detail.getStringExtra("url").startsWith("https://m.woyaogexing.com/touxiang/"));
            assertTrue(detail.getStringExtra("img").startsWith("http://m.woyaogexing.com/pic/"));
            assertTrue(TestViews.text(Robolectric.buildActivity(TxxqActivity.class, detail).setup().get()).contains(first[i]));
        }
    }

    @Test
    public void videoPagesPageThroughAndOpenDetail() throws Exception {
        MhysActivity host = open("影视大全");
        String[] first = {"海贼王", "速度与激情", "大话西游", "快乐大本营"};
        // Rows after one load more per tab: 4 first-page rows, plus 2 on tab 0 and 1 on each of
        // the others.
        int[] all = {6, 5, 5, 5};
        for (int i = 0; i < first.length; i++) {
            View page = page(host, i);
            // These tabs carry no keyword field; only the Mhys1Activity screen tested below has
            // one.
            assertNull(page.findViewById(R.id.keywordInput));
            assertEquals(4, rows(page));
            pull(page, srl(page)::autoLoadMore);
            assertEquals(all[i], rows(page));
            String shown = shown(page);
            pull(page, srl(page)::autoLoadMore);
            assertEquals(shown, shown(page));
            pull(page, srl(page)::autoRefresh);
            assertEquals(4, rows(page));
            Intent detail = tapFirst(host, page);
            assertEquals(Ysxq2Activity.class.getName(), detail.getComponent().getClassName());
            assertEquals(first[i], detail.getStringExtra("name"));
            assertTrue(detail.getStringExtra("url").startsWith("http://www.97kpz.com/voddetail/"));
            assertTrue(detail.getStringExtra("img").startsWith("http://www.97kpz.com/pic/"));
        }
    }

    /**
     * With the stand-in's catalogue gone every tab's first load fails and, once a refresh brought
     * the list, a refresh fails: the spinner stops and the failure is told.
     */
    @Test
    public void failedLoadsShowOnEveryPage() throws Exception {
        // Pointing stubs.dir at an empty temporary directory makes this test's loads fail.
        // Clearing the property lets them succeed again.
        String catalogue = Files.createTempDirectory("none").toString();
        try {
            for (String tool : new String[] {"头像大全", "影视大全"}) {
                // Set before opening, so the first load on every tab already fails.
                System.setProperty("stubs.dir", catalogue);
                Activity host = open(tool);
                ViewPager pager = host.findViewById(R.id.pager);
                // Pass 0 only waits for each tab's spinner to stop after its failed first load.
                // Pass 1 first refreshes with loads working, so the list has rows, then refreshes
                // again with loads failing.
                for (int pass = 0; pass < 2; pass++) {
                    for (int i = 0; i < 4; i++) {
                        pager.setCurrentItem(i);
                        ShadowLooper.idleMainLooper();
                        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
                        TestViews.await(() -> page.findViewById(R.id.progressbar).getVisibility() == View.GONE);
                        if (pass == 1) {
                            System.clearProperty("stubs.dir");
                            pull(page, srl(page)::autoRefresh);
                            assertTrue(rows(page) > 0);
                            System.setProperty("stubs.dir", catalogue);
                            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
                            String told = pull(page, srl(page)::autoRefresh);
                            // a list that the failure emptied tells it
                            assertTrue(rows(page) > 0 || told.contains("加载失败"));
                        }
                    }
                    // the clock stood still in the first pass, so each page's message still shows
                    assertTrue(pass == 1 || TestViews.text(host).split("加载失败", -1).length == 5);
                }
            }
        } finally {
            // Clearing in finally keeps a failed assertion from leaving stubs.dir set for later
            // tests in the same JVM.
            System.clearProperty("stubs.dir");
        }
    }

    @Test
    public void chipSwitchesCategory() throws Exception {
        MhysActivity host = open("影视大全");
        String[] shown = {"唐人街探案", "无间道"};
        // Only tabs 1 and 2 are checked. The chip click goes through pull because it starts a
        // reload that ends in a finishing state.
        for (int i = 1; i <= shown.length; i++) {
            View page = page(host, i);
            Chip chip1 = page.findViewById(R.id.chip1);
            Chip chip2 = page.findViewById(R.id.chip2);
            pull(page, chip2::performClick);
            // The chips act as a single choice: checking chip2 unchecks chip1, and the list then
            // holds the new category's one row.
            assertTrue(chip2.isChecked());
            assertFalse(chip1.isChecked());
            assertEquals(1, rows(page));
            // the next page is the new category's
            pull(page, srl(page)::autoLoadMore);
            assertEquals(1, rows(page));
            assertEquals(shown[i - 1], tapFirst(host, page).getStringExtra("name"));
        }
    }

    @Test
    public void chok8ListLoadsAppendsAndOpensDetail() throws Exception {
        Mhys1Activity activity = open("影视推荐");
        // This screen has no tabs and shows HtmlUtils.progressDialog while loading. Each load is
        // therefore awaited by that static dialog closing, and the activity's content view serves
        // as the page.
        TestViews.await(() -> !HtmlUtils.progressDialog.isShowing());
        View page = activity.findViewById(android.R.id.content);
        assertEquals(4, rows(page));
        pull(page, srl(page)::autoLoadMore);
        assertEquals(6, rows(page));
        String all = shown(page);
        pull(page, srl(page)::autoLoadMore);
        assertEquals(all, shown(page));
        pull(page, srl(page)::autoRefresh);
        TestViews.await(() -> !HtmlUtils.progressDialog.isShowing());
        assertEquals(4, rows(page));
        // a keyword searches the site; none shows the list again
        activity.keywordInput.setText("千与");
        activity.findViewById(R.id.search).performClick();
        TestViews.await(() -> !HtmlUtils.progressDialog.isShowing());
        // A keyword search replaces the list with its single result row.
        assertEquals(1, rows(page));
        // load more belongs to the list: the results stay alone
        assertFalse(srl(page).autoLoadMore());
        activity.keywordInput.setText("");
        // An empty keyword returns to the list's first page of 4 rows, and load more works again
        // from there.
        activity.findViewById(R.id.search).performClick();
        TestViews.await(() -> !HtmlUtils.progressDialog.isShowing());
        assertEquals(4, rows(page));
        pull(page, srl(page)::autoLoadMore);
        assertEquals(6, rows(page));
        Intent detail = tapFirst(activity, page);
        assertEquals(Ysxq2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("千与千寻", detail.getStringExtra("name"));
        assertTrue(detail.getStringExtra("url").startsWith("https://www.chok8.com/voddetail/"));
        assertTrue(detail.getStringExtra("img").startsWith("https://www.chok8.com/pic/"));
    }
}
