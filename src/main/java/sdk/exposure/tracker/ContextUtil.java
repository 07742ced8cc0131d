package sdk.exposure.tracker;

import android.content.Context;

public class ContextUtil {

    /** The start of every file name the library keeps in the app's files folder. */
    public static String getAppPrefix(Context context) {
        return "__stat_" + context.getPackageName() + "_";
    }
}
