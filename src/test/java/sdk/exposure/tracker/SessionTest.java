package sdk.exposure.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AnalyticsSite;
import standin.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String prefix = ContextUtil.getAppPrefix(context);

    @Before
    public void start() throws Exception {
        startServer();
    }

    static void startServer() throws Exception {
        StubServer.start();
        StatConfig.getInstance().uploadUrl = "http://stat.example/upload";
        StatGlobal.instance.setAppKey("key14");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The first payload the stand-in received that holds the marker. */
    static JSONObject payload(String marker) throws Exception {
        await(() -> AnalyticsSite.received.stream().anyMatch(body -> body.contains(marker)));
        return new JSONObject(AnalyticsSite.received.stream().filter(body -> body.contains(marker)).findFirst().get());
    }

    @Test
    public void loadAndSendUploadsTheCache() throws Exception {
        long now = System.currentTimeMillis();
        JSONObject cache = new JSONObject()
                .put("pr", new JSONArray().put(new JSONObject().put("s", now).put("i", "fresh"))
                        .put(new JSONObject().put("s", now - 8 * 86400000L).put("i", "stale")))
                .put("ev", new JSONArray().put(new JSONObject().put("t", now).put("type", "cached")))
                .put("he", new JSONObject().put("at", "0").put("uid", "u1"))
                .put("pyd", "P1");
        FileStore.writeFile(context, prefix + CacheFiles.cacheFile, cache.toString(), false);
        FileStore.writeFile(context, prefix + CacheFiles.sessionFile, new JSONObject().put("s", now).put("i", "unsent").toString(), false);

        new SessionCacheManager().loadAndSend(context, now, false);

        JSONObject sent = payload("fresh");
        String pages = sent.getJSONArray("pr").toString();
        assertTrue(pages.contains("unsent") && !pages.contains("stale"));
        assertTrue(sent.getJSONArray("ev").toString().contains("cached"));
        assertEquals("P1", sent.getString("pyd"));
        JSONObject header = sent.getJSONObject("he");
        assertEquals("key14", header.getString("k"));
        assertEquals("u1", header.getString("uid_change"));
        assertEquals(now, header.getLong("ss"));
        assertEquals("{}", FileStore.readFile(context, prefix + CacheFiles.sessionFile));
    }

    @Test
    public void pageRecordsMergeAndPersist() throws Exception {
        SessionCacheManager sessions = new SessionCacheManager();
        sessions.session.startTime = 1000L;
        sessions.addEvent(context, "A", "A", 1000L, 4500L, "A", "Home", "", true, null, true);
        sessions.addEvent(context, "A", "A", 5000L, 6000L, "A", "Home", "", false, null, false);
        sessions.addEvent(context, "A", "B", 6000L, 7000L, "A", "Home", "", true, null, false);
        sessions.addEvent(context, "B", "B", 7000L, 8000L, "B", "List", "", false, null, false);
        sessions.addEvent(context, "B", "B", 8000L, 9000L, "B", "List", "", true, null, false);

        JSONObject saved = new JSONObject(FileStore.readFile(context, prefix + CacheFiles.sessionFile));
        JSONArray pages = saved.getJSONArray("p");
        assertEquals(2, pages.length());
        assertEquals(4500L, pages.getJSONObject(0).getLong("d"));
        assertEquals("B", pages.getJSONObject(1).getString("i"));
        assertEquals(9000L, saved.getLong("e"));
        assertTrue(context.getFileStreamPath(prefix + CacheFiles.cacheFile).exists());
    }

    @Test
    public void rolloverSendsTheOldSession() throws Exception {
        SessionCacheManager sessions = new SessionCacheManager();
        sessions.session.startTime = 1000L;
        sessions.onPageEvent(context, 10000L, 40000L, 1, 2);
        assertEquals(1000L, sessions.session.startTime);

        sessions.onPageEvent(context, 10000L, 45000L, 1, 2);
        assertEquals(45000L, sessions.session.startTime);
        JSONObject sent = payload("\"ss\":45000");
        assertEquals(0, sent.getJSONObject("he").getInt("sq"));
        assertTrue(sent.getJSONArray("pr").toString().contains("\"s\":1000,\"e\":10000"));
    }
}
