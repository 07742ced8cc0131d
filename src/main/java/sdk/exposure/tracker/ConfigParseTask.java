/*
 * Parses a JSON config string and writes the close, area and duration fields of its "sv" object
 * into TrackConfig.DEFAULT. Because it writes DEFAULT in place, every later reader of DEFAULT sees
 * the new values. Any parse failure is swallowed.
 */
package sdk.exposure.tracker;

import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {

    public final String json;

    public ConfigParseTask(ExposureTracker tracker, String json) {
        this.json = json;
    }

    @Override
    public void run() {
        // This refers to the shared DEFAULT object, not a new instance, so the assignments below
        // change it in place.
        TrackConfig config = TrackConfig.DEFAULT;
        if (!TextUtils.isEmpty(json)) {
            try {
                // If "sv" is not an object, the cast throws and the outer catch leaves the config
                // untouched.
                JSONObject response = (JSONObject) (new JSONObject(json)).opt("sv");
                if (response != null) {
                    // A missing close key reads as 0, which sets closed to false.
                    int closed = response.optInt("close");
                    String areaRatio = response.optString("area");
                    String duration = response.optString("duration");

                    config.closed = closed != 0;
                    if (!TextUtils.isEmpty(areaRatio)) {
                        try {
                            config.areaRatio = Float.valueOf(areaRatio).floatValue();
                        } catch (Exception e) {
                        }
                    }

                    if (!TextUtils.isEmpty(duration)) {
                        // A non-numeric duration throws here and is swallowed by the outer catch;
                        // closed and areaRatio have already been written by then.
                        config.durationMs = Long.valueOf(duration).longValue();
                    }
                }
            } catch (Exception e) {
            }
        }
    }

}
