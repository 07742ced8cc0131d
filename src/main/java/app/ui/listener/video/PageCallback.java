/*
 * Turns a fetched list page into cards for a video page's list. RefreshListener and the fragments'
 * load-more code build one PageCallback per list, with `more` fixing whether it appends or
 * replaces, and send it through request(). When the response arrives, onResponse first closes the
 * matching refresh or load-more indicator. It then parses the cards and tells the recycler's
 * adapter to redraw from the shared `items` list. The list, the refresh layout and the recycler
 * view belong to the fragment; this object only holds references to them.
 */
package app.ui.listener.video;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;
import app.util.common.anim.AnimUtilKt;

/**
 * A 97kpz list page asked for by a video page's refresh or load-more: its cards replace the list
 * or are appended to it; a page without cards leaves the list as it was.
 */
public class PageCallback extends ActivityTaskHolder {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final ArrayList<HashMap<String, Object>> items;
    /**
     * False for a pull to refresh, which clears the list first; true for a load-more, which
     * appends.
     */
    public final boolean more;

    public PageCallback(SmartRefreshLayout refreshLayout, RecyclerView recyclerView, ArrayList<HashMap<String, Object>> items, boolean more) {
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.items = items;
        this.more = more;
    }

    /** Requests the address with ".html" for the callback. */
    static void request(Fragment fragment, String address, ActivityTaskHolder callback) {
        // The suffix is appended to the address in a fresh builder, so an address ending
        // "/dm/index" is fetched as "/dm/index.html", with a UTF-8 Charset header.
        HttpRequest request = AnimUtilKt.createRequest(new StringBuilder(), address, ".html", fragment.getContext(), "Charset", "UTF-8");
        request.callback = callback;
        request.execute();
    }

    @Override
    public void onResponse(String response, Exception error) {
        // The indicator is closed before parsing, so it stops even when the parse throws. It is
        // marked successful exactly when the request itself reported no error.
        if (more) {
            refreshLayout.finishLoadMore(error == null);
        } else {
            refreshLayout.finishRefresh(error == null);
        }
        try {
            ArrayList<HashMap<String, Object>> cards = HtmlUtils.parseCards(response, "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "http://www.97kpz.com");
            // Clearing happens only after parseCards has returned, so a throwing parse leaves the
            // old rows in place.
            if (!more) {
                items.clear();
            }
            items.addAll(cards);
            // Every row may have changed after a clear, so the whole data set is redrawn rather
            // than a range.
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }
}
