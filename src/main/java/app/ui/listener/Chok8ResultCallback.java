/*
 * Reuses KpzResultCallback's card parsing, with CHOK8_ENTRY as the card marker and a different
 * origin string.
 */
package app.ui.listener;

import com.shixin.tool.Sou2Activity;

/** The chok8 search's results. */
public class Chok8ResultCallback extends KpzResultCallback {
    public Chok8ResultCallback(Sou2Activity activity) {
        super(activity, CHOK8_ENTRY, "https://www.chok8.com");
    }
}
