/*
 * Serves a file of the update catalogue by its path, and 404 for anything else.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for the app's update host (update.example): the files of stubs/catalogue/update/ (the
 * config JSON, the change log, the APK) by name.
 */
final class UpdateSite implements StubServer.Site {
    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        Path file = StubServer.catalogue("update").resolve(path.substring(1)).normalize();
        if (!file.startsWith(StubServer.catalogue("update")) || !Files.isRegularFile(file)) {
            StubServer.reply(exchange, 404, "text/plain", "not found");
        } else {
            StubServer.reply(exchange, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : "text/plain; charset=utf-8", Files.readAllBytes(file));
        }
    }
}
