package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for tenapi.cn's QQ lookup: /qqname/?qq=N answers the name and avatar URL of the number
 * from stubs/catalogue/qq.tsv (an unknown number gets an error JSON); /pic/… serves the avatars.
 */
final class QqSite implements StubServer.Site {
    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if (path.startsWith("/pic/")) {
            StubServer.reply(exchange, 200, "image/png", Files.readAllBytes(StubServer.catalogue("picture.png")));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 201);
        answer.put("msg", "QQ号不存在");
        for (String line : StubServer.read("qq.tsv").split("\n")) {
            String[] row = line.split("\t");
            if (path.startsWith("/qqname") && row[0].equals(query.get("qq"))) {
                answer.put("code", 200);
                answer.put("msg", "success");
                answer.put("name", row[1]);
                answer.put("imgurl", "https://tenapi.cn/pic/" + row[0] + ".png");
            }
        }
        StubServer.reply(exchange, 200, "application/json", new Gson().toJson(answer));
    }
}
