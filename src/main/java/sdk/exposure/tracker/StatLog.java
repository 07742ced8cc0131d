/*
 * Sends every library message to logcat under one shared tag, with the priority chosen per call.
 */
package sdk.exposure.tracker;

import android.util.Log;

public class StatLog {

    public static final StatLog logger = new StatLog();

    public void log(int priority, String message) {
        Log.println(priority, "StatSdk", message);
    }
}
