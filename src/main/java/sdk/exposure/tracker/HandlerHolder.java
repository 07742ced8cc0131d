/*
 * Starts one looper thread when the class loads; tasks posted to handler run one after another on
 * it, in posting order.
 */
package sdk.exposure.tracker;

import android.os.Handler;
import android.os.HandlerThread;

/** The background thread launch reports run on. */
public class HandlerHolder {

    public static final HandlerHolder instance = new HandlerHolder();

    public final Handler handler;

    private HandlerHolder() {
        HandlerThread thread = new HandlerThread("stat-launch");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
