/*
 * Collects what the next upload will carry: a static header JSON, plus page and event arrays that
 * several threads append to. saveSession snapshots the header, pages, events and pageId into one
 * cache file. storeSession writes a finished payload to its own queue file, which WorkerStartTask
 * later posts, and then empties both arrays. Each array is its own lock, and code that needs more
 * than one lock takes header, then pages, then events; keeping that one order everywhere avoids
 * deadlock between them. The session tag is created lazily and dropped by storeSession when a new
 * session begins.
 */
package sdk.exposure.tracker;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stat.common.util.text.AnimUtilKt;

/** What the next payload holds: header, pages and events, kept in the cache file until sent. */
public class StatGlobal {

    public static final StatGlobal instance = new StatGlobal();

    /** Takes the cached header's fields on load; locked before pages, pages before events. */
    public static JSONObject header = new JSONObject();

    public static String pageId = "";

    public final JSONArray pages = new JSONArray();
    public final JSONArray events = new JSONArray();
    public final JSONArray wl2Value = new JSONArray();
    public JSONObject lastPayload;
    public boolean headerSent;
    private String appKey = "";
    private String sessionTag;

    public void addPage(JSONObject page) {
        synchronized (pages) {
            pages.put(page);
        }
    }

    public void addEvent(JSONObject event) {
        synchronized (events) {
            events.put(event);
        }
    }

    /** Writes the cache file loadAndSend reads back. */
    public void saveSession(Context context) {
        // The cache name is always the app prefix plus CacheFiles.cacheFile, and append is false,
        // so each save replaces the previous one.
        String key = AnimUtilKt.buildFileKey(ContextUtil.getAppPrefix(context)).append(CacheFiles.cacheFile).toString();
        synchronized (header) {
            synchronized (pages) {
                synchronized (events) {
                    try {
                        JSONObject cache = new JSONObject().put("he", header).put("pr", pages).put("ev", events).put("pyd", pageId);
                        FileStore.writeFile(context, key, cache.toString(), false);
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /** Fills the header with the app and the device. */
    public void prepare(Context context) {
        synchronized (header) {
            try {
                header.put("o", "Android").put("sv", Build.VERSION.SDK_INT).put("m", Build.MODEL);
                header.put("pn", context.getPackageName());
                // If getPackageInfo throws, the catch keeps the fields already put, so the header
                // lacks only "v".
                header.put("v", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (Exception e) {
            }
        }
    }

    /** Marks the page records of one session; a new session gets a new tag. */
    public synchronized String getSessionTag() {
        if (sessionTag == null) {
            // A random UUID, so tags differ across sessions; the method is synchronized so two
            // first callers can't create two tags.
            sessionTag = UUID.randomUUID().toString();
        }
        return sessionTag;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Sets the header's key; an empty key leaves the header without one but keeps the app key. */
    public void setAppKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            appKey = key;
        }
        synchronized (header) {
            try {
                // org.json removes "k" when key is null.
                header.put("k", key);
            } catch (JSONException e) {
            }
        }
    }

    /** With extraFlag, the payload's "ex" names the app that is running. */
    public void fillExtra(Context context, JSONObject payload, boolean extraFlag) {
        if (extraFlag) {
            try {
                // getJSONArray throws when the payload has no "ex" array, and the catch then
                // leaves the payload as it was.
                payload.getJSONArray("ex").put(new JSONObject().put("type", ReportType.APP_TRACE_CURRENT.name()).put("pn", context.getPackageName()));
            } catch (JSONException e) {
            }
        }
    }

    /** Queues the payload for upload and empties pages and events. */
    public void storeSession(Context context, String payload, boolean newSession) {
        // Milliseconds first, then nanoTime, so WorkerStartTask's sorted listing meets older
        // payloads first, while two writes in the same millisecond almost surely still get
        // different names.
        String name = AnimUtilKt.buildFileKey(ContextUtil.getAppPrefix(context)).append(CacheFiles.queueFile)
                .append(System.currentTimeMillis()).append('_').append(System.nanoTime()).toString();
        FileStore.writeFile(context, name, payload, false);
        synchronized (pages) {
            while (pages.length() > 0) {
                pages.remove(0);
            }
        }
        synchronized (events) {
            while (events.length() > 0) {
                events.remove(0);
            }
        }
        if (newSession) {
            // With the tag nulled, the next getSessionTag call creates a new one.
            synchronized (this) {
                sessionTag = null;
            }
        }
    }
}
