/*
 * Each execute starts its own thread, so calling it twice sends two requests. read quotes the URL
 * and applies the stored headers in insertion order. The outcome is posted to the main looper, and
 * callback is read only at that moment, so it must be set by then; with none set, the result is
 * dropped. Exactly one of the two arguments is non-null.
 */
package app.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.net.http.callback.ActivityTaskHolder;

/**
 * A GET request: sent on a worker thread with its headers, the body read as UTF-8 and handed to
 * {@link #callback} on the main thread.
 */
public class HttpRequest {
    public ActivityTaskHolder callback;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest create(Context context, String url) {
        // The context is not kept; only the URL is.
        return new HttpRequest(url);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void execute() {
        new Thread(() -> {
            String body = null;
            Exception error = null;
            try {
                body = read();
            } catch (Exception e) {
                error = e;
            }
            // Lambdas need effectively final locals, so the outcome is copied once the try is
            // done.
            String response = body;
            Exception failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onResponse(response, failure);
                }
            });
        }).start();
    }

    private String read() throws Exception {
        // A URL that holds text as typed has what a URL can't carry quoted; one already quoted stays.
        URL quoted;
        try {
            // An already quoted URL parses here, and toASCIIString still percent-encodes any
            // non-ASCII characters as UTF-8.
            quoted = new URL(new URI(url).toASCIIString());
        } catch (URISyntaxException typed) {
            URL raw = new URL(url);
            // The URL is rebuilt from its parts, each quoted where needed, so path /a b becomes
            // /a%20b; a missing port is -1, which this constructor treats as none.
            quoted = new URL(new URI(raw.getProtocol(), raw.getUserInfo(), raw.getHost(), raw.getPort(),
                    raw.getPath(), raw.getQuery(), raw.getRef()).toASCIIString());
        }
        HttpURLConnection connection = (HttpURLConnection) quoted.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // An HTTP error status makes getInputStream throw, so the callback gets the exception and
        // no body; disconnect runs in both cases.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
