/*
 * Uploads the queued payload files one by one with HTTP POST. It lists the files folder, keeps the
 * names that start with the queue prefix, and sorts them so older ones go first. Each body is
 * posted; on a 200 reply the file is deleted and the reply goes to ConfigParseTask. Any other
 * status, or an IOException, ends the run and leaves that file and all later ones for the next
 * run.
 */
package sdk.exposure.tracker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stat.common.util.text.AnimUtilKt;

/** Posts each queued payload to the upload address, deletes it once the server took it, applies the reply. */
public class WorkerStartTask implements Runnable {

    public final Context context;

    public WorkerStartTask(WorkerHub hub, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String address = StatConfig.getInstance().uploadUrl;
        // With no upload address set, nothing is sent and the queue files stay.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        String queue = AnimUtilKt.buildFileKey(ContextUtil.getAppPrefix(context)).append(CacheFiles.queueFile).toString();
        String[] names = context.fileList();
        Arrays.sort(names);
        for (String name : names) {
            if (!name.startsWith(queue)) {
                continue;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection(FileStore.proxy);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    // readFile gives "" when the file can't be read, so such a file is posted with
                    // an empty body.
                    out.write(FileStore.readFile(context, name).getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    StatLog.logger.log(Log.WARN, "upload refused: " + connection.getResponseCode());
                    return;
                }
                String reply;
                try (InputStream in = connection.getInputStream()) {
                    reply = FileStore.read(in);
                }
                // The file is deleted before the reply is parsed, so a reply that ConfigParseTask
                // can't use does not cause the payload to be sent again.
                context.deleteFile(name);
                // the reply's "sv" holds the tracking config
                new ConfigParseTask(ExposureTracker.instance, reply).run();
            } catch (IOException e) {
                // kept for the next attempt
                StatLog.logger.log(Log.WARN, "upload failed: " + e);
                return;
            }
        }
    }
}
