/*
 * Reads and writes small UTF-8 text files in the app's private files folder, and holds the proxy
 * that uploads connect through. A read failure becomes an empty string and a write failure becomes
 * a log line, so callers of readFile and writeFile never handle an IOException. read is shared
 * with the upload code to drain a response stream.
 */
package sdk.exposure.tracker;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;

public class FileStore {

    /** The proxy the upload goes through. */
    public static Proxy proxy = Proxy.NO_PROXY;

    /** The content of a file of the files folder, "" when it can't be read. */
    public static String readFile(Context context, String name) {
        try (InputStream in = context.openFileInput(name)) {
            return read(in);
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeFile(Context context, String name, String content, boolean append) {
        try (OutputStream out = context.openFileOutput(name, append ? Context.MODE_APPEND : Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            StatLog.logger.log(Log.ERROR, "write " + name + ": " + e);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        // All bytes are gathered before decoding, so a character split across two 4096-byte chunks
        // still decodes whole.
        return out.toString("UTF-8");
    }
}
