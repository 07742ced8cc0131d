/*
 * Downloads the current song's MP3 when clicked, reaching the music activity through the player
 * listener's owner chain.
 */
package app.ui.listener;

import android.view.View;

import java.util.HashMap;

import app.ui.listener.util.HtmlUtils;

/**
 * 功能：下载功能
 */
public final class DownloadMp3Listener implements View.OnClickListener {
    public final PlayerStateListener parent;
    public final HashMap song;

    public DownloadMp3Listener(PlayerStateListener parent, HashMap song) {
        this.parent = parent;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // The file name is taken from the artist and title views as they read at click time, for
        // example "A-B.mp3".
        HtmlUtils.download(parent.owner.songInfo.adapter.musicActivity, (String) song.get("url"), "/记录每一刻/音乐搜索器/", parent.owner.songInfo.adapter.musicActivity.artistView.getText().toString() + "-" + parent.owner.songInfo.adapter.musicActivity.titleView.getText().toString() + ".mp3");

    }
}
