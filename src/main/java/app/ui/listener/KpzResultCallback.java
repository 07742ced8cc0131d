/*
 * Callback of a search request: closes the loading dialog, turns the HTML into cards found by a
 * list-item marker, and replaces the activity's list with them.
 */
package app.ui.listener;

import com.shixin.tool.SouActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

/** Fills the search's list with the cards of the result page; a page without them leaves it. */
public class KpzResultCallback extends ActivityTaskHolder {
    /** The li a chok8-style card starts with (www.chok8.com, www.zitv.cc). */
    static final String CHOK8_ENTRY = "<li class=\"col-md-7 col-sm-4 col-xs-3\">";

    public final SouActivity activity;
    /**
     * The opening tag that starts each card in the page.
     */
    private final String entry;
    /**
     * Passed to the parser with each page, alongside the marker.
     */
    private final String origin;

    public KpzResultCallback(SouActivity activity) {
        this(activity, "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "http://www.97kpz.com");
    }

    KpzResultCallback(SouActivity activity, String entry, String origin) {
        this.activity = activity;
        this.entry = entry;
        this.origin = origin;
    }

    @Override
    public void onResponse(String response, Exception error) {
        HtmlUtils.progressDialog.dismiss();
        try {
            // The page is parsed before the list is cleared, so an exception leaves the old
            // results showing.
            ArrayList<HashMap<String, Object>> cards = HtmlUtils.parseCards(response, entry, origin);
            activity.items.clear();
            activity.items.addAll(cards);
            activity.list.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}
