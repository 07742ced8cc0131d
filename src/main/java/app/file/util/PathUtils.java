/*
 * Gives the paths where files go: the external storage root, and a picked picture's file path,
 * taken from the content resolver or, failing that, from the Uri itself.
 */
package app.file.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/** Where the app writes its files. */
public final class PathUtils {
    private PathUtils() {
    }

    /** The external storage root. */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The file path of a picked picture: the gallery's DATA column, or a file Uri's own path. */
    public static String getPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        // DATA is the only projected column, so it is index 0; with no row the Uri's path is used,
        // and the cursor is closed either way.
        String path = cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        cursor.close();
        return path;
    }
}
