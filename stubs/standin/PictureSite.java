package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for the picture pages the picture savers read (pictures.example: the featured pictures
 * and pages for the web-page extractor; wallpaper.example: the wallpapers): /PAGE.html names in img
 * tags the pictures stubs/catalogue/pictures.tsv lists for PAGE; /pic/… serves the placeholder picture.
 */
final class PictureSite implements StubServer.Site {
    private final String origin;

    PictureSite(String origin) {
        this.origin = origin;
    }

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/pic/")) {
            StubServer.reply(exchange, 200, "image/png", Files.readAllBytes(StubServer.catalogue("picture.png")));
            return;
        }
        StringBuilder html = new StringBuilder("<html><body>\n");
        for (String line : StubServer.read("pictures.tsv").split("\n")) {
            String[] row = line.split("\t");
            if (path.equals("/" + row[0] + ".html")) {
                html.append("<p>").append(row[1]).append("</p><img src=\"").append(origin)
                        .append("/pic/").append(row[1]).append(".png\" alt=\"").append(row[1]).append("\">\n");
            }
        }
        StubServer.reply(exchange, 200, "text/html", html.append("</body></html>").toString());
    }
}
