/*
 * A global, mutable on/off flag, on by default.
 */
package sdk.exposure.tracker;

public class SdkSwitch {

    /** Reports each finished session's launch as an event of the next payload. */
    public static boolean enabled = true;
}
