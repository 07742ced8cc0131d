/*
 * Handles a lyric response by parsing it as a JSON map and loading its lyric_str text into the
 * music activity's lyric view.
 */
package app.ui.listener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shixin.tool.MusicActivity.MusicListAdapter;

import java.util.HashMap;

import app.ui.listener.util.HtmlUtils;
import me.wcy.lrcview.LrcView;
import app.net.http.callback.ActivityTaskHolder;

public class LyricFetchCallback extends ActivityTaskHolder {
    public final MusicListAdapter adapter;

    public LyricFetchCallback(MusicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(String response, Exception error) {
        try {
            // Gson parses into a generic map, so lyric_str must be a JSON string for the cast
            // below to succeed. A null response leaves the map null, and the lookup then throws
            // into the catch.
            final HashMap<String, Object> lyricResponse = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            final LrcView lrcView = adapter.musicActivity.lrcView;
            final String lyric = (String) lyricResponse.get("lyric_str");
            // post queues the load on the view's UI thread instead of running it in this callback.
            lrcView.post(() -> lrcView.loadLrc(lyric, null));
        } catch (Exception e) {
            // On any parse or cast failure the shared progress dialog is dismissed and no lyrics
            // are loaded. The error argument is never inspected.
            HtmlUtils.progressDialog.dismiss();
        }
    }
}
