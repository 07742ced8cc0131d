/*
 * Builds one Material Chip per name in the list handed to the AutoFlowLayout adapter base class. A
 * tap passes the chip's name to ItemLauncher, which ignores names it has no screen for.
 */
package app.ui.listener.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.shixin.tool.widget.AutoFlowLayout;

import java.util.List;

import app.ui.listener.manager.ItemLauncher;

/** A chip for each tool name; a tap opens the tool. */
public class FlowAdapter extends AutoFlowLayout.FlowAdapter<String> {
    public final Fragment fragment;

    public FlowAdapter(Fragment fragment, List<String> list) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position) {
        // requireContext throws once the fragment is detached, so chips can only be built while it
        // is attached.
        Chip chip = new Chip(fragment.requireContext());
        chip.setText(list.get(position));
        chip.setOnClickListener(v -> ItemLauncher.launch(v.getContext(), list.get(position)));
        return chip;
    }
}
