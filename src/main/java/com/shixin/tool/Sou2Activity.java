/*
 * Varies SouActivity by overriding only the search listener, so it keeps the parent's default
 * adapter, which is the SongAdapter defined here. SongAdapter shows each result map as a card with
 * a picture loaded through Glide and three lines of text, and opens the detail through
 * DetailTransitionListener.
 */
package com.shixin.tool;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.jilumeiyike.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.listener.DetailTransitionListener;
import app.ui.listener.Sou2SearchClickListener;

/** Keyword search of www.chok8.com; a result card opens its detail. */
public class Sou2Activity extends SouActivity {

    @Override
    protected View.OnClickListener searchListener() {
        return new Sou2SearchClickListener(this);
    }

    /** Video cards (item_video): picture, name, episode and other line; a tap opens the detail. */
    public static class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Typed as Activity so that SouActivity and its subclasses can all use this adapter; the
         * Glide requests are tied to this activity's lifecycle.
         */
        public final Activity hostActivity;
        public final ArrayList<HashMap<String, Object>> items;

        public SongAdapter(Activity hostActivity, ArrayList<HashMap<String, Object>> items) {
            this.hostActivity = hostActivity;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            // cardview2 is looked up only to be passed to DetailTransitionListener together with
            // the position.
            MaterialCardView cardview2 = view.findViewById(R.id.cardview2);
            // The picture loads asynchronously. On a recycled card, Glide replaces any request
            // still pending on the same image view.
            Glide.with(hostActivity).load(items.get(position).get("img")).into((ImageView) view.findViewById(R.id.imageview1));
            ((TextView) view.findViewById(R.id.textview1)).setText((CharSequence) items.get(position).get("name"));
            ((TextView) view.findViewById(R.id.textview2)).setText((CharSequence) items.get(position).get("episode"));
            ((TextView) view.findViewById(R.id.textview3)).setText((CharSequence) items.get(position).get("other"));
            // The tap target is the outer card, cardview1, while the inner card goes to the
            // listener.
            view.findViewById(R.id.cardview1).setOnClickListener(new DetailTransitionListener(this, cardview2, position));
        }
    }
}
