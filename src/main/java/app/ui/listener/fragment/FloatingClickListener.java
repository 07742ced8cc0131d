/*
 * Starts SearchActivity through the fragment, so the tap must come while the fragment is attached;
 * the fragment's context builds the explicit Intent.
 */
package app.ui.listener.fragment;

import android.content.Intent;
import android.view.View;

import com.shixin.tool.SearchActivity;

/** The directory's search button: opens the tool search. */
public final class FloatingClickListener implements View.OnClickListener {
    public final Page2Fragment fragment;

    public FloatingClickListener(Page2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), SearchActivity.class));
    }
}
