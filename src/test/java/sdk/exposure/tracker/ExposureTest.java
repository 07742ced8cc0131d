package sdk.exposure.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.AnalyticsSite;

@RunWith(RobolectricTestRunner.class)
public class ExposureTest {
    private final TrackConfig config = TrackConfig.DEFAULT;

    @Before
    public void start() throws Exception {
        SessionTest.startServer();
    }

    @After
    public void restore() {
        AnalyticsSite.config.clear();
        config.closed = false;
        config.areaRatio = 50;
        config.durationMs = 500;
    }

    private void send(Activity activity) {
        new SessionCacheManager().sendSession(activity, System.currentTimeMillis(), false, true, 0);
    }

    @Test
    public void markedViewExposureIsSent() throws Exception {
        config.durationMs = 0;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollView scroll = new ScrollView(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView banner = new TextView(activity);
        banner.setText("Sale");
        layout.addView(banner);
        layout.addView(new View(activity), new LinearLayout.LayoutParams(10, 5000));
        scroll.addView(layout);
        activity.setContentView(scroll);
        TrackerSdk.markTarget(banner, "Banner");

        ExposureTracker tracker = ExposureTracker.instance;
        tracker.onResume(activity);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(tracker.exposureStartTime > 0L);

        scroll.scrollTo(0, 2000);
        // the scroll event the window sends on its next draw (Robolectric draws none)
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getViewTreeObserver());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(0L, tracker.exposureStartTime);
        tracker.onPause(activity);

        send(activity);
        JSONArray events = SessionTest.payload("Banner").getJSONArray("ev");
        JSONObject exposure = events.getJSONObject(events.length() - 1);
        assertEquals("android.app.Activity", exposure.getString("p"));
        assertEquals("Sale", exposure.getString("desc"));
        assertTrue(exposure.getString("path").endsWith("/ScrollView[0]/LinearLayout[0]/TextView[0]"));
        assertTrue(exposure.getDouble("h") > 0);
    }

    @Test
    public void serverConfigIsApplied() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsSite.config.put("close", "1");
        AnalyticsSite.config.put("area", "70");
        AnalyticsSite.config.put("duration", "900");
        send(activity);
        SessionTest.await(() -> config.durationMs == 900);
        assertTrue(config.closed);
        assertEquals(70f, config.areaRatio, 0f);

        // a bad duration: what came before it is applied, the duration stays
        AnalyticsSite.config.put("close", "0");
        AnalyticsSite.config.put("area", "40");
        AnalyticsSite.config.put("duration", "soon");
        send(activity);
        SessionTest.await(() -> config.areaRatio == 40f);
        assertFalse(config.closed);
        assertEquals(900, config.durationMs);
    }
}
