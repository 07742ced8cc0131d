/*
 * resolveType reads only the two fields: info and referer both null or empty give 0, and either
 * one set gives 1.
 */
package sdk.exposure.tracker;

import android.content.Context;
import android.text.TextUtils;

/** How the app was opened (e.g. from a link): the launch's referer and info. */
public class SdkConfig {

    public String info;
    public String referer;

    /** 0 for a plain launch; 1 when this config names where the launch came from. */
    public int resolveType(Context context) {
        return TextUtils.isEmpty(info) && TextUtils.isEmpty(referer) ? 0 : 1;
    }
}
