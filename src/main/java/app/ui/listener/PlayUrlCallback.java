/*
 * Second request of the song flow: reads the song's playable url from the JSON and restarts the
 * shared MediaPlayer with it asynchronously.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shixin.tool.MusicActivity;

import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;

/** Prepares the player with the song's playable URL; PlayerStateListener starts it. */
public class PlayUrlCallback extends ActivityTaskHolder {
    public final SongInfoCallback songInfo;

    public PlayUrlCallback(SongInfoCallback songInfo) {
        this.songInfo = songInfo;
    }

    @Override
    public void onResponse(String response, Exception error) {
        try {
            // A null response makes song null; the lookup then throws after the reset, leaving the
            // player idle.
            HashMap<String, Object> song = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            MusicActivity activity = songInfo.adapter.musicActivity;
            // Progress updates stop before the reset, so they don't read a player that is being
            // changed.
            activity.handler.removeCallbacks(activity.progressRunnable);
            MediaPlayer player = activity.mediaPlayer;
            // reset returns a used player to the idle state, which setDataSource requires.
            player.reset();
            player.setDataSource((String) song.get("url"));
            player.setOnPreparedListener(new PlayerStateListener(this, song));
            player.prepareAsync();
        } catch (Exception ignored) {
        }
    }
}
