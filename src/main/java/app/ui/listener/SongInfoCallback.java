/*
 * First request of the song flow: reads title, artist and id from data.songinfo in the JSON, shows
 * the first two, and starts a second request for the playable URL, with PlayUrlCallback as its
 * callback.
 */
package app.ui.listener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shixin.tool.MusicActivity;

import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

/** Shows the song's title and artist, then asks for its playable URL. */
public class SongInfoCallback extends ActivityTaskHolder {
    public final MusicActivity.MusicListAdapter adapter;

    public SongInfoCallback(MusicActivity.MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response, Exception error) {
        // Dismissed first, so the loading dialog closes even when the body fails to parse.
        HtmlUtils.progressDialog.dismiss();
        try {
            JsonObject info = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("songinfo");
            adapter.musicActivity.titleView.setText(info.get("songName").getAsString());
            adapter.musicActivity.artistView.setText(info.get("artist").getAsString());
            HttpRequest request = HttpRequest.create(adapter.musicActivity, "http://m.kuwo.cn/anti.s?type=convert_url3&rid="
                    + info.get("id").getAsString() + "&format=mp3");
            request.addHeader("Charset", "UTF-8");
            // The callback is set before execute, so the posted result always finds it.
            request.callback = new PlayUrlCallback(this);
            request.execute();
        } catch (Exception ignored) {
        }
    }
}
