/*
 * Toggles playback of the music activity's MediaPlayer and keeps the play button icon and the
 * progress updates in step with it. The activity is reached through the parent listener's owner,
 * song info and adapter.
 */
package app.ui.listener;

import android.view.View;

import com.jilumeiyike.androidapp.R;

/**
 * 功能：切换播放和暂停
 */
public final class PlayPauseListener implements View.OnClickListener {
    public final PlayerStateListener parent;

    public PlayPauseListener(PlayerStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by the player's current state, so one button both starts and pauses
        // playback.
        if (!parent.owner.songInfo.adapter.musicActivity.mediaPlayer.isPlaying()) {
            parent.owner.songInfo.adapter.musicActivity.mediaPlayer.start();
            parent.owner.songInfo.adapter.musicActivity.playButton.setImageResource(R.drawable.ic_twotone_pause_circle_filled_24);
            // Posting progressRunnable starts the progress updates again after playback resumes.
            parent.owner.songInfo.adapter.musicActivity.handler.post(parent.owner.songInfo.adapter.musicActivity.progressRunnable);
        } else {
            parent.owner.songInfo.adapter.musicActivity.mediaPlayer.pause();
            parent.owner.songInfo.adapter.musicActivity.playButton.setImageResource(R.drawable.ic_twotone_play_circle_filled_24);
            // Removing the pending runnable stops the progress updates while playback is paused.
            parent.owner.songInfo.adapter.musicActivity.handler.removeCallbacks(parent.owner.songInfo.adapter.musicActivity.progressRunnable);
        }
    }
}
