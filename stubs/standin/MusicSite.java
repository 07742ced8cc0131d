package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the music APIs, from stubs/catalogue/songs.tsv: search.kuwo.cn's search (/r.s?all=
 * keyword: rows of MUSICRID, SONGNAME, ARTIST), m.kuwo.cn's song info (/newh5/singles/songinfoandlrc
 * ?musicId=), playable URL (/anti.s?rid=) and the mp3 itself (/mp3/ID.mp3, stubs/catalogue/song.mp3),
 * and lyrics-api.example's lyric (/v1/kuwo/lyric?rid=: lyric_str in [mm:ss.xx] lines).
 */
final class MusicSite implements StubServer.Site {
    @Override
    public void handle(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        String id = query.containsKey("musicId") ? query.get("musicId") : query.get("rid");
        if (path.startsWith("/mp3/")) {
            id = path.substring(5).replace(".mp3", "");
        }
        String[] song = null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String line : StubServer.read("songs.tsv").split("\n")) {
            String[] row = line.split("\t");
            if (line.startsWith("#") || row.length < 4) {
                continue;
            }
            if (row[0].equals(id)) {
                song = row;
            }
            if (query.containsKey("all") && (row[1] + row[2]).contains(query.get("all"))) {
                Map<String, Object> found = new LinkedHashMap<>();
                found.put("MUSICRID", "MUSIC_" + row[0]);
                found.put("SONGNAME", row[1]);
                found.put("ARTIST", row[2]);
                rows.add(found);
            }
        }
        if (path.equals("/r.s")) {
            answer.put("TOTAL", String.valueOf(rows.size()));
            answer.put("abslist", rows);
        } else if (song == null) {
            StubServer.reply(exchange, 404, "text/plain", "no such song");
            return;
        } else if (path.startsWith("/mp3/")) {
            StubServer.reply(exchange, 200, "audio/mpeg", Files.readAllBytes(StubServer.catalogue("song.mp3")));
            return;
        } else if (path.equals("/newh5/singles/songinfoandlrc")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", song[0]);
            info.put("songName", song[1]);
            info.put("artist", song[2]);
            answer.put("status", 200);
            answer.put("data", Map.of("songinfo", info));
        } else if (path.equals("/anti.s")) {
            answer.put("code", 200);
            answer.put("url", "http://m.kuwo.cn/mp3/" + song[0] + ".mp3");
        } else {
            answer.put("lyric_str", song[3].replace("|", "\n"));
        }
        StubServer.reply(exchange, 200, "application/json", new Gson().toJson(answer));
    }
}
