/*
 * Searches songs by keyword over HTTP and lists them, while the bottom sheet holds the views that
 * show a playing song's progress and lyric. onCreate binds the views and gives the shared items
 * list to MusicListAdapter, so search only has to refill that list and notify the adapter. Each
 * row's tap goes to an ItemActionListener that holds the adapter and the row position. The
 * MediaPlayer and the main-thread Handler last as long as the activity, and onDestroy stops the
 * progress loop and releases the player.
 */
package com.shixin.tool;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jilumeiyike.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.ExpandSheetListener;
import app.ui.listener.ItemActionListener;
import app.ui.listener.util.HtmlUtils;
import me.wcy.lrcview.LrcView;

/** 音乐搜索器: a keyword search of songs; a tapped song plays in the bottom sheet with its lyric. */
public class MusicActivity extends AppCompatActivity {
    public ImageView playButton;
    public Button downloadButton;
    public TextView titleView;
    public TextView artistView;
    public LrcView lrcView;
    public ProgressBar progressBar;
    /**
     * Made once per activity and released only in onDestroy, so it can't be used after that.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Bound to the main looper, so progressRunnable runs on the UI thread and may touch the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter keeps this same instance. search therefore replaces the content in place and
     * never swaps in a new list.
     */
    public final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public MusicListAdapter adapter;
    /** Moves the progress and the lyric line with the playing time. */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The max is set again on every tick, so it follows the current song's duration; a
            // 3-minute song gives a max of 180000 ms.
            progressBar.setMax(mediaPlayer.getDuration());
            progressBar.setProgress(mediaPlayer.getCurrentPosition());
            lrcView.updateTime(mediaPlayer.getCurrentPosition());
            // Re-posts itself every 300 ms, so once started it keeps running until onDestroy
            // removes it.
            handler.postDelayed(this, 300);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music);
        playButton = findViewById(R.id.play);
        downloadButton = findViewById(R.id.download);
        titleView = findViewById(R.id.title);
        artistView = findViewById(R.id.artist);
        lrcView = findViewById(R.id.lrc);
        progressBar = findViewById(R.id.progress);
        adapter = new MusicListAdapter(this, items);
        ((RecyclerView) findViewById(R.id.list)).setAdapter(adapter);
        findViewById(R.id.bar).setOnClickListener(new ExpandSheetListener(BottomSheetBehavior.from(findViewById(R.id.sheet))));
        TextInputEditText keywordInput = findViewById(R.id.keywordInput);
        // The keyword is read when the button is tapped, not during setup, so the current text is
        // what gets searched.
        findViewById(R.id.search).setOnClickListener(v -> search(keywordInput.getText().toString()));
    }

    /** The song search: its rows (MUSICRID, SONGNAME, ARTIST) fill the list. */
    void search(String keyword) {
        // When HtmlUtils reports requests blocked, nothing is sent and no loading dialog appears.
        if (!HtmlUtils.isRequestBlocked()) {
            HtmlUtils.showLoading(this);
            // Uri.encode keeps spaces and Chinese characters intact inside the query string.
            HttpRequest request = HttpRequest.create(this, "http://search.kuwo.cn/r.s?all=" + Uri.encode(keyword)
                    + "&ft=music&rformat=json&encoding=utf8&rn=30");
            request.addHeader("Charset", "UTF-8");
            request.callback = new ActivityTaskHolder() {
                @Override
                public void onResponse(String response, Exception error) {
                    // The loading dialog opened before the request is dismissed first, whether or
                    // not the response parses.
                    HtmlUtils.progressDialog.dismiss();
                    try {
                        // Reads the abslist array as a list of string-keyed maps, one per song,
                        // carrying the keys the adapter reads.
                        ArrayList<HashMap<String, Object>> found = new Gson().fromJson(JsonParser.parseString(response)
                                .getAsJsonObject().get("abslist"), new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType());
                        // Clearing happens only after parsing succeeds. A response that fails to
                        // parse lands in the empty catch and leaves the previous results on
                        // screen.
                        items.clear();
                        items.addAll(found);
                        adapter.notifyDataSetChanged();
                    } catch (Exception ignored) {
                    }
                }
            };
            request.execute();
        }
    }

    @Override
    protected void onDestroy() {
        // The callback is removed before release, so no pending tick can query a released player.
        handler.removeCallbacks(progressRunnable);
        mediaPlayer.release();
        super.onDestroy();
    }

    /** The found songs: name and artist; a tap plays the song. */
    public static class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final MusicActivity musicActivity;
        /**
         * This is the activity's own items list, so refills show up after notifyDataSetChanged.
         */
        public final ArrayList<HashMap<String, Object>> items;

        public MusicListAdapter(MusicActivity musicActivity, ArrayList<HashMap<String, Object>> items) {
            this.musicActivity = musicActivity;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are
            // looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // SONGNAME and ARTIST are cast to CharSequence. Gson maps JSON strings to String, and
            // a missing key gives null, which TextView shows as empty text.
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.textview1)).setText((CharSequence) items.get(position).get("SONGNAME"));
            ((TextView) view.findViewById(R.id.textview2)).setText((CharSequence) items.get(position).get("ARTIST"));
            // A new listener is made on every bind with the current position, so a recycled row
            // acts on the song now in that slot.
            view.setOnClickListener(new ItemActionListener(this, position));
        }
    }
}
