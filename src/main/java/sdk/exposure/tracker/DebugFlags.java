package sdk.exposure.tracker;

public class DebugFlags {

    /** Debug logging; while it is on, finished sessions are not reported as launches. */
    public static final DebugFlags logging = new DebugFlags();

    public boolean enabled;
}
