package app.download.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the downloader library (not served): setting the complete listener starts the
 * download of the request's URL into its folder (created) on a worker thread; the listeners are
 * called on the main thread.
 */
public class Downloader {
    public interface StartListener {
        void onStart();
    }

    public interface FailListener {
        void onFail(Exception error);
    }

    public interface ProgressListener {
        void onProgress(long done, long total);
    }

    public interface CompleteListener {
        void onComplete(File file);
    }

    public StartListener startListener;
    public FailListener failListener;
    public ProgressListener progressListener;
    private final DownloadRequest request;
    private final Handler main = new Handler(Looper.getMainLooper());

    public Downloader(DownloadRequest request) {
        this.request = request;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        new Thread(() -> {
            main.post(() -> {
                if (startListener != null) {
                    startListener.onStart();
                }
            });
            File file = new File(request.dir, request.fileName);
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long now = done;
                        main.post(() -> {
                            if (progressListener != null) {
                                progressListener.onProgress(now, total);
                            }
                        });
                    }
                } finally {
                    connection.disconnect();
                }
                main.post(() -> completeListener.onComplete(file));
            } catch (Exception e) {
                main.post(() -> {
                    if (failListener != null) {
                        failListener.onFail(e);
                    }
                });
            }
        }).start();
    }
}
