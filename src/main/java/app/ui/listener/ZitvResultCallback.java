/*
 * Only configures KpzResultCallback, passing it the CHOK8_ENTRY marker and its site's origin
 * string.
 */
package app.ui.listener;

import com.shixin.tool.Sou1Activity;

/** The zitv search's results (chok8 markup). */
public class ZitvResultCallback extends KpzResultCallback {
    public ZitvResultCallback(Sou1Activity activity) {
        super(activity, CHOK8_ENTRY, "http://www.zitv.cc");
    }
}
