/*
 * Starts its own looper thread when the class loads; tasks posted to handler run one at a time, in
 * order.
 */
package sdk.exposure.tracker;

import android.os.Handler;
import android.os.HandlerThread;

/** The background thread uploads run on. */
public class WorkerHub {

    public static final WorkerHub instance = new WorkerHub();

    public final Handler handler;

    private WorkerHub() {
        HandlerThread thread = new HandlerThread("stat-worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
