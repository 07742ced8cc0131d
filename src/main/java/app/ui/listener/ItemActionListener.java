/*
 * Loads the data for one song in the music list when it is clicked. It first resets the play
 * button and then sends two requests, one for song info and one for lyrics. Each request carries
 * its own callback that is given the adapter, so the results reach the music activity. Both
 * requests use the song id taken from the item's MUSICRID.
 */
package app.ui.listener;

import android.view.View;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MusicActivity;

import app.ui.listener.util.HtmlUtils;
import app.net.http.HttpRequest;
import app.util.common.anim.AnimUtilKt;

/**
 * 功能：向api请求歌曲信息和歌词
 */
public final class ItemActionListener implements View.OnClickListener {
    public final MusicActivity.MusicListAdapter adapter;
    public final int position;

    public ItemActionListener(MusicActivity.MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The play icon is reset before any loading starts, so the old pause state is not shown
        // while the new song loads.
        adapter.musicActivity.playButton.setImageResource(R.drawable.ic_twotone_play_circle_filled_24);
        // Both requests are sent only when HtmlUtils.isRequestBlocked() returns false.
        if (!HtmlUtils.isRequestBlocked()) {
            HtmlUtils.showLoading(adapter.musicActivity);
            // The quote appended to MUSICRID gives HtmlUtils.between a closing delimiter, so the id
            // after "MUSIC_" is cut even at the end of the value.
            HttpRequest request = HttpRequest.create(adapter.musicActivity, AnimUtilKt.newStringBuilder("http://m.kuwo.cn/newh5/singles/songinfoandlrc?musicId=").append(HtmlUtils.between(adapter.items.get(position).get("MUSICRID") + "\"", "MUSIC_", "\"")).append("&httpsStatus=1&reqId=969ba290-4b49-11eb-8db2-ebd372233623").toString());
            request.addHeader("Charset", "UTF-8");
            // The callback receives the adapter, so it can reach the music activity when the reply
            // arrives.
            request.callback = new SongInfoCallback(adapter);
            request.execute();
        }
        if (!HtmlUtils.isRequestBlocked()) {
            // The id is cut the same way as above; for example, "MUSIC_123" becomes "MUSIC_123\""
            // and gives "123" for the rid parameter.
            HttpRequest request = HttpRequest.create(adapter.musicActivity, AnimUtilKt.newStringBuilder("http://lyrics-api.example:5000/v1/kuwo/lyric?rid=").append(HtmlUtils.between(adapter.items.get(position).get("MUSICRID") + "\"", "MUSIC_", "\"")).toString());
            request.addHeader("Charset", "UTF-8");
            request.callback = new LyricFetchCallback(adapter);
            request.execute();
        }
    }
}
