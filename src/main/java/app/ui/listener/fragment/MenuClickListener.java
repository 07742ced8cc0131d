/*
 * Toggles one directory section on each tap; the section's current visibility decides the new
 * state. The arrow turns from 0 to 90 degrees when opening and back when closing, and saveFlag
 * stores the new open state under the section's key in the fragment's preferences.
 */
package app.ui.listener.fragment;

import static app.util.common.anim.AnimUtilKt.animateRotation;
import static app.util.common.anim.AnimUtilKt.saveFlag;

import android.view.View;

/** Opens or closes one section of the tool directory, turns its arrow and keeps the state. */
public final class MenuClickListener implements View.OnClickListener {
    public final Page2Fragment fragment;
    public final String key;
    public final View flow;
    public final View arrow;

    public MenuClickListener(Page2Fragment fragment, String key, View flow, View arrow) {
        this.fragment = fragment;
        this.key = key;
        this.flow = flow;
        this.arrow = arrow;
    }

    @Override
    public void onClick(View v) {
        boolean open = flow.getVisibility() != View.VISIBLE;
        flow.setVisibility(open ? View.VISIBLE : View.GONE);
        animateRotation(arrow, "rotation", open ? new float[] {0, 90} : new float[] {90, 0}, 200);
        saveFlag(fragment.preferences, key, open);
    }
}
