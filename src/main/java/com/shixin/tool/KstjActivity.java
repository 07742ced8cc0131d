/*
 * Grid of pictures taken from an HTML page. onCreate inflates layout() and attaches a GridAdapter
 * bound to the shared `data` list, then calls start(). By default start() loads one page.
 * Subclasses replace layout(), start() and target(); their layout must still contain the R.id.list
 * recycler. load() fills `data` with one row per img src found in the response, using the key
 * "img", and the adapter binds each row to an ImageView. A tap hands the adapter and the position
 * to SaveImageClickListener.
 */
package com.shixin.tool;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.jilumeiyike.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.BitmapLoadCallback;
import app.ui.listener.SaveImageClickListener;
import app.ui.listener.SaveImageConfirmListener;

/** 精选图片: a grid of featured pictures; a tap offers saving one. The other picture savers extend it. */
public class KstjActivity extends AppCompatActivity {
    /**
     * Captures the quoted src value of an img tag, which must be preceded by whitespace. For
     * example, '<img class="a" src="x.png">' gives "x.png". The value cannot contain a quote
     * character.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]*\\ssrc=[\"']([^\"']+)");
    public final ArrayList<HashMap<String, Object>> data = new ArrayList<>();
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is called before any subclass fields are set by its own constructor code, so an
        // override should only return a resource id.
        setContentView(layout());
        list = findViewById(R.id.list);
        list.setAdapter(new GridAdapter(this, data));
        start();
    }

    protected int layout() {
        return R.layout.kstj;
    }

    protected void start() {
        load("http://pictures.example/featured.html");
    }

    /** Where the picked picture is loaded to be saved. */
    public Target<Bitmap> target(SaveImageConfirmListener confirmListener) {
        return new BitmapLoadCallback(confirmListener);
    }

    /** Fills the grid with the pictures the page at the address names in its img tags. */
    public void load(String address) {
        HttpRequest request = HttpRequest.create(this, address);
        request.callback = new ActivityTaskHolder() {
            @Override
            public void onResponse(String response, Exception error) {
                // A failed request leaves the grid as it was.
                if (error != null) {
                    return;
                }
                // The old rows are dropped only after a successful response, so a page without img
                // tags empties the grid.
                data.clear();
                for (Matcher img = IMG.matcher(response); img.find(); ) {
                    HashMap<String, Object> row = new HashMap<>();
                    row.put("img", img.group(1));
                    data.add(row);
                }
                list.getAdapter().notifyDataSetChanged();
            }
        };
        request.execute();
    }

    public static class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final KstjActivity activity;
        public final ArrayList<HashMap<String, Object>> data;

        public GridAdapter(KstjActivity activity, ArrayList<HashMap<String, Object>> data) {
            this.activity = activity;
            this.data = data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The picture layout's root view is used directly as the holder's view, and
            // onBindViewHolder casts it to ImageView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Glide.with(activity).load(data.get(position).get("img")).into((ImageView) holder.itemView);
            // A new listener is set at each bind, so it always carries the position this holder
            // currently shows.
            holder.itemView.setOnClickListener(new SaveImageClickListener(this, position));
        }
    }
}
