package app.file.util;

import android.os.Environment;

/** Where the app writes its files. */
public final class PathUtils {
    private PathUtils() {
    }

    /** The external storage root. */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
