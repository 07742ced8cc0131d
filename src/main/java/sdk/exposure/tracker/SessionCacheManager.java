/*
 * Keeps the state of one usage-tracking session and turns it into upload payloads held in the
 * shared StatGlobal buffers. loadAndSend restores cached pages, events, header fields and the
 * pending session file into StatGlobal, then calls sendSession once and sets initialized. addEvent
 * appends page visits to session.records and persists them through flushCache, and onPageEvent
 * closes the session when the gap between two timestamps exceeds the timeout. sendSession moves
 * the finished session into StatGlobal's pages, rebuilds the shared header and stores the
 * assembled payload. It takes locks on StatGlobal.header, then pages, then events, in that order.
 */
package sdk.exposure.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stat.common.util.text.AnimUtilKt;

public class SessionCacheManager {
    /**
     * Read by sendSession: while true, the worker start task is posted even when the call
     * continues an existing session.
     */
    public boolean firstSend;
    /**
     * Byte length of the last session JSON written by flushCache.
     */
    public int cacheSize;
    /**
     * Set at the end of loadAndSend; once true, later calls to loadAndSend return at once.
     */
    public boolean initialized;
    public PendingEntry eventEntries;
    public Map<String, PendingEntry> entriesByKey;
    public PendingEntry pageEntries;
    /**
     * Copied into session.firstTime by onPageEvent when firstTime is still unset.
     */
    public long nowMillis;
    public boolean flushing;
    public long lastSendTime;
    /**
     * Zero or negative means "use the default"; getSessionTimeout resolves it.
     */
    public int sessionTimeout;
    /**
     * Page records of the running session; cleared in sendSession whenever a new session starts.
     */
    public SessionData session;
    /**
     * Used for launch info and type resolution on the timeout path through onPageEvent.
     */
    public SdkConfig defaultConfig;
    /**
     * Used for launch info and type resolution on the startup path through loadAndSend.
     */
    public SdkConfig currentConfig;

    public SessionCacheManager() {
        this.initialized = false;
        this.entriesByKey = new HashMap<String, PendingEntry>();
        this.pageEntries = new PendingEntry();
        this.eventEntries = new PendingEntry();
        this.flushing = false;
        this.lastSendTime = 0L;
        this.session = new SessionData();
        this.sessionTimeout = 0;
        this.cacheSize = 0;
        this.nowMillis = 0L;
        this.firstSend = true;
    }

    /**
     * Lazily replaces a non-positive timeout with 30000 ms and stores it, so 0 becomes 30000 while
     * an assigned 45000 is kept.
     */
    public int getSessionTimeout() {
        if (this.sessionTimeout <= 0) {
            this.sessionTimeout = 30000;
        }
        return this.sessionTimeout;
    }

    public void loadAndSend(Context context, long startTime, boolean extraFlag) {
        if (this.initialized) {
            return;
        }

        StatGlobal global = StatGlobal.instance;
        // cached pages, events, header and pyd
        if (context != null) {
            // The cache file name is the app prefix plus CacheFiles.cacheFile; the session file
            // further down uses the same scheme.
            String cacheFile = AnimUtilKt.buildFileKey(ContextUtil.getAppPrefix(context)).append(CacheFiles.cacheFile).toString();
            if (context.getFileStreamPath(cacheFile).exists()) {
                String content = FileStore.readFile(context, cacheFile);
                if (!TextUtils.isEmpty(content)) {
                    JSONObject cached = null;
                    // Malformed JSON leaves cached null, which skips the whole restore below.
                    try {
                        cached = new JSONObject(content);
                    } catch (Exception e) {
                    }

                    if (cached != null) {
                        long now = System.currentTimeMillis();
                        // Each section has its own try, so a missing "pr" key (getJSONArray throws
                        // rather than returning null) does not stop events, header or pyd from
                        // loading.
                        try {
                            JSONArray pages = cached.getJSONArray("pr");
                            if (pages != null) {
                                for (int idx = 0; idx < pages.length(); idx++) {
                                    JSONObject page = pages.getJSONObject(idx);
                                    // keep only entries of the last seven days
                                    if (now - page.getLong("s") <= 604800000L) {
                                        global.addPage(page);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {
                            JSONArray events = cached.getJSONArray("ev");
                            if (events != null) {
                                for (int idx = 0; idx < events.length(); idx++) {
                                    JSONObject event = events.getJSONObject(idx);
                                    // Events are filtered on their "t" timestamp with the same
                                    // window as pages, so an event eight days old is dropped.
                                    if (now - event.getLong("t") <= 604800000L) {
                                        global.addEvent(event);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {
                            JSONObject header = cached.getJSONObject("he");
                            if (header != null) {
                                synchronized (StatGlobal.header) {
                                    // the cached fields replace those of the one header object that every thread locks
                                    for (Iterator<String> keys = StatGlobal.header.keys(); keys.hasNext(); keys.remove()) {
                                        keys.next();
                                    }
                                    for (Iterator<String> keys = header.keys(); keys.hasNext(); ) {
                                        String key = keys.next();
                                        StatGlobal.header.put(key, header.get(key));
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        try {
                            // optString yields "" for a missing key, so the page id ends up "" in
                            // that case.
                            String pageId = cached.optString("pyd");
                            StatGlobal.pageId = TextUtils.isEmpty(pageId) ? "" : pageId;
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        // unsent session
        if (context != null) {
            String sessionFile = AnimUtilKt.buildFileKey(ContextUtil.getAppPrefix(context)).append(CacheFiles.sessionFile).toString();
            if (context.getFileStreamPath(sessionFile).exists()) {
                String content = FileStore.readFile(context, sessionFile);
                if (!TextUtils.isEmpty(content)) {
                    // The file is overwritten with an empty object before parsing, so a record
                    // that fails to parse is dropped instead of being replayed at every start.
                    FileStore.writeFile(context, sessionFile, new JSONObject().toString(), false);
                    if (!TextUtils.isEmpty(content) && !content.equals(new JSONObject().toString())) {
                        try {
                            global.addPage(new JSONObject(content));
                        } catch (JSONException e) {
                        }
                    }

                    // saveSession runs even when the stored content was only an empty object.
                    global.saveSession(context);
                }
            }
        }

        StatGlobal.instance.prepare(context);
        try {
            // Blocks the calling thread for 3000 ms before sending; an interrupt just ends the
            // wait early.
            Thread.sleep(3000L);
        } catch (Exception e) {
        }

        // Stays 0 without a currentConfig, which makes sendSession take the referer from
        // RefererSource.
        int resolvedType = 0;
        SdkConfig cfg = this.currentConfig;
        if (cfg != null) {
            resolvedType = cfg.resolveType(context);
        }

        this.sendSession(context, startTime, extraFlag, true, resolvedType);
        this.initialized = true;
    }

    /**
     * Records a page visit only when reference and referer are both non-empty and equal; otherwise
     * nothing is stored or flushed. Duration is endTime - startTime. A record with the same pageId
     * as the last one is appended when both have the same paused flag, merged into the last one
     * when only the last was paused, and dropped when only the new one is paused.
     */
    public final void addEvent(Context context, String reference, String referer, long startTime, long endTime, String pageId, String title, String category, boolean isPause, ResultCallback callback, boolean isFirst) {
        if (!TextUtils.isEmpty(reference) && !TextUtils.isEmpty(referer)) {
            if (!reference.equals(referer)) {
                return;
            }

            String sessionTag = StatGlobal.instance.getSessionTag();
            SessionData.PageRecord pageRecord = new SessionData.PageRecord(pageId, title, category, endTime - startTime, startTime, isPause, isFirst, sessionTag);
            List<SessionData.PageRecord> cacheList = this.session.records;
            if (cacheList != null) {
                try {
                    int count = cacheList.size();
                    if (count == 0) {
                        cacheList.add(pageRecord);
                    } else {
                        SessionData.PageRecord prevRecord = cacheList.get(count - 1);
                        // An empty pageId on either side always appends rather than merging.
                        if (!TextUtils.isEmpty(prevRecord.pageId) && !TextUtils.isEmpty(pageRecord.pageId)) {
                            if (prevRecord.pageId.equals(pageRecord.pageId)) {
                                boolean prevPaused = prevRecord.paused;
                                if (prevPaused != pageRecord.paused) {
                                    if (prevPaused) {
                                        prevRecord.merge(pageRecord);
                                    }
                                } else {
                                    cacheList.add(pageRecord);
                                }
                            } else {
                                cacheList.add(pageRecord);
                            }
                        } else {
                            cacheList.add(pageRecord);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // A positive lastPageTime marks the session as holding data, which sendSession checks
            // before pushing it into pages.
            this.session.lastPageTime = endTime;
            this.flushCache(context);
            // Persisting through StatGlobal happens only once an app key is set; the local session
            // file was already written by flushCache.
            if (!TextUtils.isEmpty(StatGlobal.instance.getAppKey())) {
                StatGlobal.instance.saveSession(context);
            }
        }
    }

    /**
     * startTime > 0 starts a new session at that time (header sq 0, ss = startTime); 0 continues
     * the current one (sq 1, ss = session.startTime). launchType selects where launch referer and
     * info come from, and useCurrentConfig picks currentConfig or defaultConfig.
     */
    public final void sendSession(Context context, long startTime, boolean extraFlag, boolean useCurrentConfig, int launchType) {
        Context appContext = context;
        // The finished session is added to pages, a launch report is posted only when SdkSwitch is
        // on and logging is off, and lastPageTime is zeroed so the same session is not added
        // twice.
        if (this.session.lastPageTime > 0L) {
            StatGlobal.instance.addPage(this.session.toJson());
            StatGlobal.instance.saveSession(context);
            JSONObject launchInfo = this.session.buildLaunchInfo();
            if (SdkSwitch.enabled && !DebugFlags.logging.enabled) {
                HandlerHolder holder = HandlerHolder.instance;
                holder.handler.post(new LaunchReportTask(holder, launchInfo));
            }

            this.session.lastPageTime = 0L;
        }

        boolean newSession = startTime > 0L;
        long sessionStart = newSession ? startTime : this.session.startTime;
        String info = "";
        String referer = "";
        // Non-zero type reads info and referer from the chosen config, leaving both "" if it is
        // null; type 0 leaves info "" and asks RefererSource for the referer.
        if (launchType != 0) {
            if (useCurrentConfig) {
                SdkConfig config = this.currentConfig;
                if (config != null) {
                    if (!TextUtils.isEmpty(config.info)) {
                        info = config.info;
                    } else {
                        info = "";
                    }

                    if (!TextUtils.isEmpty(config.referer)) {
                        referer = config.referer;
                    } else {
                        referer = "";
                    }
                }
            } else {
                SdkConfig config = this.defaultConfig;
                if (config != null) {
                    if (!TextUtils.isEmpty(config.info)) {
                        info = config.info;
                    } else {
                        info = "";
                    }

                    if (!TextUtils.isEmpty(config.referer)) {
                        referer = config.referer;
                    } else {
                        referer = "";
                    }
                }
            }
        } else {
            referer = TrackerSdk.Internal.RefererSource.getReferer(context);
            if (TextUtils.isEmpty(referer)) {
                referer = "";
            }
        }

        JSONObject launch = null;
        try {
            launch = new JSONObject();
            // The type is stored as text, e.g. 2 becomes "2".
            launch.put("type", String.valueOf(launchType));
            launch.put("referer", referer == null ? "" : referer);
            launch.put("info", info == null ? "" : info);
            launch.put("content", "");
        } catch (Exception e) {
        }

        if (newSession) {
            SessionData data = this.session;
            // After this reset startTime is 0, so the check below always copies startTime into
            // both startTime and sessionStartTime.
            data.startTime = 0L;
            data.lastPageTime = 0L;
            data.firstTime = 0L;
            data.lastTime = 0L;
            data.lastType = 0;
            data.records.clear();

            if (data.startTime <= 0L) {
                data.startTime = startTime;
                data.sessionStartTime = startTime;
            }

            // Launch info on the session is replaced only when a new session starts.
            if (launch != null) {
                this.session.launchInfo = launch;
            }
        }

        StatGlobal global = StatGlobal.instance;
        StatSender sender = StatConfig.getInstance().sender;
        sendBlock:
        {
            // With no app key the sender initializes and sends, otherwise it only sends, both
            // under the header lock; if the key is still empty afterwards the payload is skipped
            // but the worker start and file reset below still run.
            if (sender != null) {
                synchronized (StatGlobal.header) {
                    if (TextUtils.isEmpty(sender.appKey)) {
                        sender.initAndSend(context, StatGlobal.header);
                    } else {
                        sender.sendData(context, StatGlobal.header);
                    }
                }

                if (TextUtils.isEmpty(sender.appKey)) {
                    StatLog.logger.log(Log.ERROR, "[WARNING] \u65e0\u6cd5\u627e\u5230\u6709\u6548APP Key, \u8bf7\u53c2\u8003\u6587\u6863\u914d\u7f6e");
                    break sendBlock;
                }
            }

            JSONObject payload = new JSONObject();
            synchronized (StatGlobal.header) {
                long now = System.currentTimeMillis();
                try {
                    String accountType = StatGlobal.header.optString("at");
                    String uid = StatGlobal.header.optString("uid");
                    // For account type "0", uid is compared with the stored last custom user id:
                    // uid_change gets the uid when they differ and "" when they match, then the
                    // uid is saved.
                    if (!TextUtils.isEmpty(accountType) && accountType.equals("0")) {
                        String lastUid = context.getSharedPreferences("__Baidu_Stat_SDK_SendRem", Context.MODE_PRIVATE).getString("last_custom_userid", "");
                        if (!uid.equals(lastUid)) {
                            StatGlobal.header.put("uid_change", uid);
                        } else {
                            StatGlobal.header.put("uid_change", "");
                        }

                        StatConfig.getInstance().saveUid(context, uid);
                    }

                    StatGlobal.header.put("t", now);
                    // sq distinguishes a new session (0) from a continued one (1).
                    StatGlobal.header.put("sq", newSession ? 0 : 1);
                    StatGlobal.header.put("ss", sessionStart);

                    synchronized (global.wl2Value) {
                        StatGlobal.header.put("wl2", global.wl2Value);
                    }

                    StatGlobal.header.put("sign", StatConfig.getInstance().getSign());
                    JSONObject header = StatGlobal.header;
                    // Launch is attached only when both the header and launch object are
                    // non-empty.
                    if (header != null && header.length() != 0 && launch != null && launch.length() != 0) {
                        try {
                            header.put("launch", launch);
                        } catch (Exception e) {
                        }
                    }

                    payload.put("he", StatGlobal.header);
                } catch (Exception e) {
                    break sendBlock;
                }

                // Locks are taken header, then pages, then events; other code holding these locks
                // together needs the same order to avoid deadlock.
                synchronized (global.pages) {
                    try {
                        payload.put("pr", global.pages);
                    } catch (JSONException e) {
                        // Any JSON failure leaves the block without storing a payload, yet the
                        // steps after the block still run.
                        break sendBlock;
                    }

                    synchronized (global.events) {
                        try {
                            payload.put("ev", global.events);
                            payload.put("ex", new JSONArray());
                            payload.put("pyd", StatGlobal.pageId);
                        } catch (JSONException e) {
                            break sendBlock;
                        }

                        global.fillExtra(context, payload, extraFlag);
                        // The payload text is stored with the newSession flag, and the object is
                        // also kept as lastPayload.
                        global.storeSession(context, payload.toString(), newSession);
                        global.lastPayload = payload;
                        global.saveSession(context);

                        // Runs once per StatGlobal instance: a save with the app key set to "",
                        // then setAppKey is called with getAppKey().
                        if (!global.headerSent) {
                            global.headerSent = true;
                            global.setAppKey("");
                            global.saveSession(context);
                            global.setAppKey(global.getAppKey());
                        }
                    }
                }
            }
        }

        // The worker start task uses the application context and is posted for new sessions or
        // while firstSend is true.
        if (newSession || this.firstSend) {
            WorkerHub hub = WorkerHub.instance;
            if (context != null) {
                appContext = context.getApplicationContext();
            }

            if (appContext != null) {
                hub.handler.post(new WorkerStartTask(hub, appContext));
            }
        }

        // The session file is reset to an empty object after every call with a context, so
        // loadAndSend has nothing to replay from a session already handed to StatGlobal.
        if (context != null) {
            String empty = new JSONObject().toString();
            FileStore.writeFile(context, AnimUtilKt.buildFileKey(ContextUtil.getAppPrefix(context)).append(CacheFiles.sessionFile).toString(), empty, false);
        }
    }

    /**
     * Writes only after a session has started (startTime > 0), overwriting the session file with
     * the full session JSON; cacheSize gets its byte count in the platform default charset.
     */
    public final void flushCache(Context context) {
        if (this.session.startTime > 0L) {
            String json = this.session.toJson().toString();
            this.cacheSize = json.getBytes().length;
            String key = AnimUtilKt.buildFileKey(ContextUtil.getAppPrefix(context)).append(CacheFiles.sessionFile).toString();
            FileStore.writeFile(context, key, json, false);
        }
    }

    /**
     * Returns when now - timestamp is within the timeout, e.g. timeout 30000, timestamp 100000,
     * now 125000 gives 25000, so lastType is not updated either. With now 140000 the gap is 40000:
     * stage 2 stores timestamp as lastPageTime so the old session is pushed, then a new one starts
     * at now. A timestamp of 0 skips the send but still sets firstTime and lastType.
     */
    public final void onPageEvent(Context context, long timestamp, long now, int pageType, int pageStage) {
        long timeout = this.getSessionTimeout();
        if (now - timestamp <= timeout) {
            return;
        }

        if (timestamp > 0L) {
            if (2 == pageStage) {
                this.session.lastPageTime = timestamp;
            }

            int resolvedType = 0;
            SdkConfig cfg = this.defaultConfig;
            if (cfg != null) {
                resolvedType = cfg.resolveType(context);
            }

            this.sendSession(context, now, false, false, resolvedType);
        }

        SessionData data = this.session;
        // firstTime comes from the nowMillis field, not from the now parameter.
        if (data.firstTime <= 0L) {
            data.firstTime = this.nowMillis;
        }

        this.session.lastType = pageType;
    }

    /**
     * Plain holder of a key, a time and a synced flag that starts false.
     */
    public static class PendingEntry {
        public String entryKey;
        public long entryTime;
        public boolean synced = false;
    }
}
