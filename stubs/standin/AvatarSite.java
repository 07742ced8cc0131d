package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for m.woyaogexing.com: the avatar list pages /touxiang/CATEGORY/index.html and
 * index_N.html (two a page; past the end a list without entries) from stubs/catalogue/avatars.tsv
 * (category, name), in the site's m-pic-list markup, and /pic/… the avatars' picture.
 */
final class AvatarSite implements StubServer.Site {
    private static final int PAGE_SIZE = 2;
    private static final Pattern LIST = Pattern.compile("/touxiang/(.+)/index(?:_(\\d+))?\\.html");

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        Matcher list = LIST.matcher(path);
        if (path.startsWith("/pic/")) {
            StubServer.reply(exchange, 200, "image/png", Files.readAllBytes(StubServer.catalogue("picture.png")));
        } else if (list.matches()) {
            int page = list.group(2) == null ? 1 : Integer.parseInt(list.group(2));
            int index = 0;
            StringBuilder html = new StringBuilder("<html><body><ul class=\"g-list\">\n");
            for (String line : StubServer.read("avatars.tsv").split("\n")) {
                String[] avatar = line.split("\t");
                if (avatar[0].equals(list.group(1)) && index++ / PAGE_SIZE == page - 1) {
                    int id = Math.abs(avatar[1].hashCode());
                    html.append("<li><div class=\"m-pic-list\"><a href=\"/touxiang/").append(avatar[0]).append('/').append(id)
                            .append(".html\" title=\"").append(avatar[1]).append("\"><img data-src=\"//m.woyaogexing.com/pic/")
                            .append(id).append(".png\"></a></div></li>\n");
                }
            }
            StubServer.reply(exchange, 200, "text/html", html.append("</ul></body></html>").toString());
        } else {
            StubServer.reply(exchange, 404, "text/html", "<html><body>not found</body></html>");
        }
    }
}
