/*
 * Mutable exposure settings with a single shared DEFAULT instance, which ConfigParseTask
 * overwrites in place.
 */
package sdk.exposure.tracker;

public class TrackConfig {

    public static final TrackConfig DEFAULT = new TrackConfig();

    public boolean closed = false;

    public float    areaRatio = 50;

    public long     durationMs = 500;

}
