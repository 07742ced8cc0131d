/*
 * Checks MainActivity's navigation and stored settings. The drawer rows switch its three-page
 * ViewPager, and a section collapsed with bt1 stays collapsed in a new activity. The search screen
 * opened from the fab filters tools and keeps a history, and a saved night-mode preference applies
 * at start. layout is shared with the other tests, which call it before reading or tapping
 * RecyclerView children.
 */
package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.widget.AutoFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void drawerSwitchesPages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        // Starting on page 0, the order nav2, nav3, nav1 makes every click move to a different
        // page, so each row is shown to set its own page.
        int[] rows = {R.id.nav2, R.id.nav3, R.id.nav1};
        int[] pages = {1, 2, 0};
        for (int i = 0; i < rows.length; i++) {
            activity.drawer.openDrawer(GravityCompat.START, false);
            assertTrue(activity.drawer.isDrawerOpen(GravityCompat.START));
            activity.findViewById(rows[i]).performClick();
            // Robolectric draws no frames: let the closing slide run its course, then settle it
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            // computeScroll finishes the drawer's scroller now that its time has passed, and the
            // idle then runs what it posted, so the drawer reports closed.
            activity.drawer.computeScroll();
            ShadowLooper.idleMainLooper();
            assertEquals(pages[i], activity.viewPager.getCurrentItem());
            assertFalse(activity.drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void sectionStateSurvivesRestartAndChipOpensTool() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View flow = activity.findViewById(R.id.flow1);
        assertEquals(View.VISIBLE, flow.getVisibility());
        activity.findViewById(R.id.bt1).performClick();
        assertEquals(View.GONE, flow.getVisibility());
        // The first activity goes through pause, stop and destroy. The second is set up without a
        // saved-instance bundle, so the collapsed state must be kept outside the activity
        // instance.
        controller.pause().stop().destroy();

        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        again.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, again.findViewById(R.id.flow1).getVisibility());
        // flow2 stays visible, so bt1 collapses only its own section.
        assertEquals(View.VISIBLE, again.findViewById(R.id.flow2).getVisibility());

        ((AutoFlowLayout) again.findViewById(R.id.flow1)).getChildAt(0).performClick();
        assertEquals(Base64Activity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFiltersRecordsAndClearsHistory() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.viewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.fab).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        // The history stays hidden while nothing has been opened from search.
        assertEquals(View.GONE, search.historyLayout.getVisibility());

        ((EditText) search.findViewById(R.id.searchInput)).setText("Base");
        assertEquals(View.VISIBLE, search.resultList.getVisibility());
        assertEquals(1, search.searchAdapter.items.size());
        layout(search.resultList);
        // Opening the matched tool from its result row is what puts its name at the top of the
        // history that appears once the text is cleared.
        search.resultList.getChildAt(0).performClick();
        assertEquals(Base64Activity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        ((EditText) search.findViewById(R.id.searchInput)).setText("");
        assertEquals(View.VISIBLE, search.historyLayout.getVisibility());
        assertEquals("Base64编码", search.hotAdapter.items.get(0));

        search.findViewById(R.id.clear).performClick();
        assertTrue(search.hotAdapter.items.isEmpty());
        search.findViewById(R.id.back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void savedNightModeAppliedAtStart() {
        MainActivity first = Robolectric.setupActivity(MainActivity.class);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, first.getDelegate().getLocalNightMode());
        // commit writes the preference synchronously, so the next activity's start already reads
        // it.
        first.getSharedPreferences("Night_Mode", 0).edit().putBoolean("Is_Night_Mode", true).commit();
        MainActivity night = Robolectric.setupActivity(MainActivity.class);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, night.getDelegate().getLocalNightMode());
        night.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertTrue(((android.widget.CompoundButton) night.findViewById(R.id.nightSwitch)).isChecked());
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out. An exact 1080 by
     * 1920 size gives it room for its first rows.
     */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
