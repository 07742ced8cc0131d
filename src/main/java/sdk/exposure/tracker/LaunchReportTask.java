/*
 * Run on a background handler, it appends the stored launch JSON to StatGlobal's events, and does
 * nothing when launchInfo is null.
 */
package sdk.exposure.tracker;

import org.json.JSONObject;

/** Adds a finished session's launch to the events of the next payload. */
public class LaunchReportTask implements Runnable {

    public final JSONObject launchInfo;

    public LaunchReportTask(HandlerHolder holder, JSONObject launchInfo) {
        this.launchInfo = launchInfo;
    }

    @Override
    public void run() {
        if (launchInfo != null) {
            StatGlobal.instance.addEvent(launchInfo);
        }
    }
}
