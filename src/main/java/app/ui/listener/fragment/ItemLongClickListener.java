/*
 * Removes the pressed row from the adapter's list and redraws all rows. It then rewrites the saved
 * history from the remaining names in their order, so the preferences match the list shown.
 */
package app.ui.listener.fragment;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.listener.data.AppState;

/** A long press on a recently used tool takes it off the list. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final Page2Fragment.ItemAdapter adapter;
    public final int position;

    public ItemLongClickListener(Page2Fragment.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        List<String> names = new ArrayList<>();
        for (HashMap<String, Object> item : adapter.items) {
            names.add((String) item.get("name"));
        }
        AppState.getInstance().saveHistory(String.join(",", names));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
