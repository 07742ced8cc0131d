/*
 * Expands a bottom sheet when its view is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * 功能：展开底部菜单
 */
public final class ExpandSheetListener implements android.view.View.OnClickListener {
    public final BottomSheetBehavior behavior;

    public ExpandSheetListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onClick(android.view.View v) {
        // Only expands the sheet and never collapses it, so a second click leaves the sheet
        // expanded.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
