/*
 * Parses the HTML of a list page into item maps and replaces the owning fragment's list with them,
 * acting as the response handler for refreshes. It writes the same fragment fields as the
 * load-more handler, lines, currentItem, pageIndex and items. Unlike that handler, it adds entries
 * straight into items and installs a fresh adapter instead of announcing an inserted range.
 */
package app.ui.listener.video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

public class VodListRefresh extends ActivityTaskHolder {
    public final VodListFragment owner;

    public VodListRefresh(VodListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(String response, Exception error) {
        // Called before parsing so the refresh indicator stops even when parsing later throws.
        owner.refreshLayout.finishRefresh(error == null);


        try {
            owner.currentItem.clear();
            owner.lines.clear();
            // Items are emptied first, so a refresh replaces the list instead of adding to it.
            owner.items.clear();
            // Same slicing as the load-more handler: the list markup is narrowed with
            // HtmlUtils.between and split on each entry's opening li tag.
            owner.lines = new ArrayList<>(Arrays.asList(HtmlUtils.between(HtmlUtils.between(response, "<ul class=\"stui-vodlist clearfix\">", "text-center clearfix\">"), "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "<ul class=\"stui-page").split("<li class=\"col-md-6 col-sm-4 col-xs-3\">")));

            // Parse each list entry of the page into an item map
            owner.pageIndex = 0;
            // Entries are read through owner.pageIndex, not i. It starts at 0 and incrementPageIndex
            // must advance it exactly once per pass.
            for (int i = 0; i < owner.lines.size(); i++) {
                owner.currentItem = new HashMap<String, Object>();
                owner.currentItem.put("img", HtmlUtils.between(owner.lines.get(owner.pageIndex), "data-original=\"", "\""));
                owner.currentItem.put("name", HtmlUtils.between(owner.lines.get(owner.pageIndex), "title=\"", "\""));
                owner.currentItem.put("episode", HtmlUtils.between(owner.lines.get(owner.pageIndex), "<span class=\"pic-text text-right\">", "</span>"));
                owner.currentItem.put("other", HtmlUtils.between(owner.lines.get(owner.pageIndex), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
                owner.currentItem.put("url", "http://www.97kpz.com".concat(HtmlUtils.between(owner.lines.get(owner.pageIndex), "href=\"", "\"")));
                owner.items.add(owner.currentItem);
                VodListFragment.incrementPageIndex(owner);
            }

            // A new adapter is built over the refilled list, replacing the previous one.
            owner.recyclerView.setAdapter(owner.new VideoAdapter(owner.items));
            owner.recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {
            // The adapter is still rebuilt here over items, which holds whatever entries were
            // parsed before the exception, possibly none.
            owner.recyclerView.setAdapter(owner.new VideoAdapter(owner.items));
            // error is null when the request succeeded but parsing threw, so showLoadError can
            // receive null here.
            HtmlUtils.showLoadError(owner.getActivity(), error);
        }
    }
}
