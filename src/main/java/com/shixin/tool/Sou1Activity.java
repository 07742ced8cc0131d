/*
 * Varies SouActivity by overriding both hooks: adapter returns a plain text list of result names,
 * and searchListener returns Sou1SearchClickListener. SouActivity.onCreate calls both hooks, so
 * the layout and the items list still come from the parent.
 */
package com.shixin.tool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.listener.ResultItemClickListener;
import app.ui.listener.Sou1SearchClickListener;

/** Keyword search of www.zitv.cc; a result row opens its detail. */
public class Sou1Activity extends SouActivity {

    @Override
    protected RecyclerView.Adapter<?> adapter() {
        // Called from the parent's onCreate and given the parent's items list, so the rows show
        // whatever that list holds.
        return new ResultItemList(this, items);
    }

    @Override
    protected View.OnClickListener searchListener() {
        return new Sou1SearchClickListener(this);
    }

    /** A row per result, showing its name. */
    public static class ResultItemList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final Sou1Activity activity;
        public final ArrayList<HashMap<String, Object>> items;

        public ResultItemList(Sou1Activity activity, ArrayList<HashMap<String, Object>> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform's one-line layout has the TextView itself as its root, which is why the
            // bind step casts itemView directly.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText((CharSequence) items.get(position).get("name"));
            // A tap passes this adapter and the row's position to ResultItemClickListener.
            holder.itemView.setOnClickListener(new ResultItemClickListener(this, position));
        }
    }
}
