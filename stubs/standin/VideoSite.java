/*
 * Builds list-markup pages of video cards from the rows of videos.tsv (category, name, then two
 * text columns). A wd or searchword query matches names by substring. An index path pages through
 * one category, four cards at a time. Any /pic/ path returns the single catalogue picture, and any
 * other path gives 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the video sites the app reads (www.97kpz.com, www.chok8.com, www.zitv.cc): pages of
 * video cards from stubs/catalogue/videos.tsv in the sites' list markup. A search (query "wd" or
 * "searchword") lists the videos whose name holds the keyword; /CATEGORY/index.html and
 * index_N.html page through a category; /pic/… serves the cards' picture.
 */
final class VideoSite implements StubServer.Site {
    private static final int PAGE_SIZE = 4;
    private static final Pattern LIST = Pattern.compile("/(.+)/index(?:_(\\d+))?\\.html");

    private final String origin;
    private final String entryClass;

    /** entryClass: the class of a card's li, which tells the sites' markups apart. */
    VideoSite(String origin, String entryClass) {
        this.origin = origin;
        this.entryClass = entryClass;
    }

    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/pic/")) {
            StubServer.reply(exchange, 200, "image/png", Files.readAllBytes(StubServer.catalogue("picture.png")));
            return;
        }
        String keyword = query.containsKey("wd") ? query.get("wd") : query.get("searchword");
        Matcher list = LIST.matcher(path);
        List<String[]> videos = new ArrayList<>();
        if (keyword != null) {
            for (String[] video : catalogue()) {
                if (video[1].contains(keyword)) {
                    videos.add(video);
                }
            }
        } else if (list.matches()) {
            int page = list.group(2) == null ? 1 : Integer.parseInt(list.group(2));
            List<String[]> category = new ArrayList<>();
            for (String[] video : catalogue()) {
                if (video[0].equals(list.group(1))) {
                    category.add(video);
                }
            }
            int from = Math.min((page - 1) * PAGE_SIZE, category.size());
            videos = category.subList(from, Math.min(from + PAGE_SIZE, category.size()));
        } else {
            StubServer.reply(exchange, 404, "text/html", "<html><body>not found</body></html>");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><ul class=\"stui-vodlist clearfix\">\n");
        for (String[] video : videos) {
            int id = Math.abs(video[1].hashCode());
            html.append("<li class=\"").append(entryClass).append("\"><a href=\"/voddetail/").append(id)
                    .append(".html\" title=\"").append(video[1]).append("\" data-original=\"").append(origin)
                    .append("/pic/").append(id).append(".png\"><span class=\"pic-text text-right\">")
                    .append(video[2]).append("</span></a><p class=\"text text-overflow text-muted hidden-xs\">")
                    .append(video[3]).append("</p></li>\n");
        }
        html.append("</ul><ul class=\"stui-page text-center clearfix\"><li>").append(videos.size())
                .append("</li></ul></body></html>");
        StubServer.reply(exchange, 200, "text/html", html.toString());
    }

    private static List<String[]> catalogue() throws IOException {
        List<String[]> videos = new ArrayList<>();
        for (String line : StubServer.read("videos.tsv").split("\n")) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                videos.add(line.split("\t"));
            }
        }
        return videos;
    }
}
