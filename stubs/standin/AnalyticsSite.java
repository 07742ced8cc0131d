// Stand-in for the analytics upload server (stat.example): keeps each posted payload, replies with the tracking config.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Both lists live in the system properties, so a test in any Robolectric sandbox reads the ones of
 * the server that got started first.
 */
public final class AnalyticsSite implements StubServer.Site {
    /** The bodies posted, in order. */
    @SuppressWarnings("unchecked")
    public static final List<String> received = (List<String>) System.getProperties()
            .computeIfAbsent("standin.analytics.received", k -> new CopyOnWriteArrayList<String>());
    /** The reply's "sv": "close", "area", "duration". */
    @SuppressWarnings("unchecked")
    public static final Map<String, String> config = (Map<String, String>) System.getProperties()
            .computeIfAbsent("standin.analytics.sv", k -> new ConcurrentHashMap<String, String>());

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        StubServer.reply(exchange, 200, "application/json", "{\"sv\":" + new JSONObject(config) + "}");
    }
}
