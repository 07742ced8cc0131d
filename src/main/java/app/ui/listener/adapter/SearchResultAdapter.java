/*
 * Shows each string of items as a one-line platform list row and reports taps to the given
 * ItemClickListener with the row's adapter position. The list is read live on every count and
 * bind, so whoever changes or replaces items must also notify the adapter.
 */
package app.ui.listener.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.listener.util.ItemClickListener;

/** Rows of tool names; a tap goes to the listener with the row's position. */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> items;
    public final ItemClickListener listener;

    public SearchResultAdapter(List<String> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough; the
        // inflated row is itself the TextView that is cast when binding.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
        // The position is read at tap time, not at bind time, so it stays right after rows move;
        // it is -1 (NO_POSITION) for a row already removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }
}
