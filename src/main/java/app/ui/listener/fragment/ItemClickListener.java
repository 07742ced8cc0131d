/*
 * Opens the tool named by the row's "name" entry, read from the adapter's list when tapped. The
 * position is fixed when the listener is made, so rows must be rebound whenever the list shifts.
 */
package app.ui.listener.fragment;

import android.view.View;

import app.ui.listener.manager.ItemLauncher;

/** A tap on a recently used tool opens it. */
public final class ItemClickListener implements View.OnClickListener {
    public final Page2Fragment.ItemAdapter adapter;
    public final int position;

    public ItemClickListener(Page2Fragment.ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ItemLauncher.launch(v.getContext(), (String) adapter.items.get(position).get("name"));
    }
}
