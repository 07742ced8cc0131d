/*
 * Implemented by users of SearchResultAdapter; the position may be -1 for a row already removed.
 */
package app.ui.listener.util;

import android.view.View;

/** A tap on a row of a list. */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
