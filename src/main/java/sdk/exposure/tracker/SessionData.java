/*
 * Keeps the state of one running session and turns it into JSON for the payload. toJson emits the
 * session as one page entry with its PageRecords nested under "p", while buildLaunchInfo emits
 * only the times and launch data, as an event. PageRecord holds one page visit; merge folds a
 * visit resumed after a pause into the earlier record. The fields are public and nothing here
 * locks them.
 */
package sdk.exposure.tracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The session in progress: its times and the pages visited. */
public class SessionData {

    public long startTime;
    public long sessionStartTime;
    public long lastPageTime;
    public long firstTime;
    public long lastTime;
    public int lastType;
    public JSONObject launchInfo;
    public final List<PageRecord> records = new ArrayList<>();

    /** The session as one page entry: start "s", last page end "e", the pages "p". */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray pages = new JSONArray();
            for (PageRecord record : records) {
                pages.put(record.toJson());
            }
            json.put("s", startTime).put("e", lastPageTime).put("f", firstTime).put("c", lastType).put("p", pages);
            // org.json drops a key whose value is null, so a session without launchInfo has no
            // "launch" field.
            json.put("launch", launchInfo);
        } catch (JSONException e) {
        }
        return json;
    }

    /** The finished session's launch, as an event at the session's start. */
    public JSONObject buildLaunchInfo() {
        JSONObject json = new JSONObject();
        try {
            // Only the start, the last page end and the launch data go out; the page list stays
            // with toJson.
            json.put("t", startTime).put("e", lastPageTime).put("launch", launchInfo);
        } catch (JSONException e) {
        }
        return json;
    }

    public static class PageRecord {

        public String pageId;
        public String title;
        public String category;
        public long duration;
        public long startTime;
        public boolean paused;
        public boolean first;
        public String sessionTag;

        public PageRecord(String pageId, String title, String category, long duration, long startTime, boolean paused, boolean first, String sessionTag) {
            this.pageId = pageId;
            this.title = title;
            this.category = category;
            this.duration = duration;
            this.startTime = startTime;
            this.paused = paused;
            this.first = first;
            this.sessionTag = sessionTag;
        }

        /** The visit goes on after the pause: its time adds to this record. */
        public void merge(PageRecord next) {
            // Only the duration grows, while the earlier record's start, pause flag and tag stay;
            // e.g. 4000 ms plus a resumed 1500 ms gives 5500 ms.
            duration += next.duration;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("i", pageId).put("n", title).put("c", category).put("d", duration)
                    .put("s", startTime).put("p", paused ? 1 : 0).put("f", first ? 1 : 0).put("g", sessionTag);
        }
    }
}
