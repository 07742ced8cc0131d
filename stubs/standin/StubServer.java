package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the web sites and APIs the app calls (see the README): one local server on ports
 * 80 and 5000 (HTTP) and 443 (HTTPS) that hands each request to the {@link Site} registered for
 * its Host. The host names reach 127.0.0.1 through stubs/hosts (-Djdk.net.hosts.file); the HTTPS
 * key is made by keytool when the build runs (target/stub.jks), and the JVM trusts it.
 */
public final class StubServer {
    /** Answers the requests of one host. */
    public interface Site {
        void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException;
    }

    static final Map<String, Site> SITES = new HashMap<>();

    static {
        // one line per host: SITES.put("host", new SomeSite());
        SITES.put("www.97kpz.com", new VideoSite("http://www.97kpz.com", "col-md-6 col-sm-4 col-xs-3"));
        SITES.put("www.chok8.com", new VideoSite("https://www.chok8.com", "col-md-7 col-sm-4 col-xs-3"));
        SITES.put("www.zitv.cc", new VideoSite("http://www.zitv.cc", "col-md-7 col-sm-4 col-xs-3"));
        SITES.put("stat.example", new AnalyticsSite());
        SITES.put("pictures.example", new PictureSite("http://pictures.example"));
        SITES.put("wallpaper.example", new PictureSite("http://wallpaper.example"));
        SITES.put("tenapi.cn", new QqSite());
        SITES.put("update.example", new UpdateSite());
        SITES.put("search.kuwo.cn", new MusicSite());
        SITES.put("m.kuwo.cn", new MusicSite());
        SITES.put("lyrics-api.example", new MusicSite());
        SITES.put("m.woyaogexing.com", new AvatarSite());
    }
    private static boolean started;

    private StubServer() {
    }

    /** Starts the server once; a server already bound by another class loader serves as well. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        try {
            for (int port : new int[] {80, 5000}) {
                HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
                serve(server);
            }
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            serve(https);
        } catch (BindException alreadyRunning) {
            // bound by an earlier start of this JVM
        }
        started = true;
    }

    private static void serve(HttpServer server) {
        server.createContext("/", StubServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static SSLContext sslContext() throws Exception {
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            Site site = SITES.get(host);
            if (site == null) {
                reply(exchange, 404, "text/plain", "no such host");
            } else {
                site.handle(exchange, exchange.getRequestURI().getRawPath(), query(exchange.getRequestURI().getRawQuery()));
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The query's parameters, decoded leniently. */
    static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                query.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return query;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IllegalArgumentException | IOException notEncoded) {
            return text;
        }
    }

    static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        reply(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file of the catalogue under stubs/catalogue. */
    static Path catalogue(String name) {
        return Paths.get(System.getProperty("stubs.dir", "stubs"), "catalogue", name);
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(catalogue(name)), StandardCharsets.UTF_8);
    }
}
