/*
 * Runs once the MediaPlayer has prepared: starts playback, resumes progress updates, and gives the
 * play and download buttons listeners tied to this song.
 */
package app.ui.listener;

import android.media.MediaPlayer;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MusicActivity;

import java.util.HashMap;

/** The song is prepared: plays it, moves the progress, and wires play/pause and download. */
public final class PlayerStateListener implements MediaPlayer.OnPreparedListener {
    public final PlayUrlCallback owner;
    public final HashMap<String, Object> song;

    public PlayerStateListener(PlayUrlCallback owner, HashMap<String, Object> song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        MusicActivity activity = owner.songInfo.adapter.musicActivity;
        player.start();
        activity.playButton.setImageResource(R.drawable.ic_twotone_pause_circle_filled_24);
        // The progress updates removed in PlayUrlCallback start again here, now that the player
        // has a duration.
        activity.handler.post(activity.progressRunnable);
        activity.playButton.setOnClickListener(new PlayPauseListener(this));
        // Re-bound for each song, so download always refers to the one now playing.
        activity.downloadButton.setOnClickListener(new DownloadMp3Listener(this, song));
    }
}
