/*
 * Parses the HTML of the next list page into item maps and appends them to the owning fragment's
 * list, acting as the response handler for load-more requests. It works entirely through the
 * fragment's fields lines, cachedItems, currentItem, pageIndex, items, page and recyclerView,
 * which the refresh handler also writes. The new batch is collected in cachedItems first, so only
 * the appended range is announced to the adapter.
 */
package app.ui.listener.video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

public class VodListLoadMore extends ActivityTaskHolder {
    public final VodListFragment owner;

    public VodListLoadMore(VodListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(String response, Exception error) {
        // Runs before parsing so the layout's loading state ends even when parsing later throws;
        // success is reported only when the request had no error.
        owner.refreshLayout.finishLoadMore(error == null);


        try {
            owner.currentItem = new HashMap<String, Object>();
            owner.lines.clear();
            owner.cachedItems.clear();
            // The list markup is narrowed with two HtmlUtils.between calls and then split on each
            // entry's opening li tag, so each piece holds the markup that follows one such tag.
            owner.lines = new ArrayList<>(Arrays.asList(HtmlUtils.between(HtmlUtils.between(response, "<ul class=\"stui-vodlist clearfix\">", "text-center clearfix\">"), "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "<ul class=\"stui-page").split("<li class=\"col-md-6 col-sm-4 col-xs-3\">")));

            // Parse each list entry of the next page into an item map
            owner.pageIndex = 0;
            // Entries are read through owner.pageIndex, not i. It starts at 0 and incrementPageIndex
            // must advance it exactly once per pass.
            for (int i = 0; i < owner.lines.size(); i++) {
                owner.currentItem = new HashMap<String, Object>();
                owner.currentItem.put("img", HtmlUtils.between(owner.lines.get(owner.pageIndex), "data-original=\"", "\""));
                owner.currentItem.put("name", HtmlUtils.between(owner.lines.get(owner.pageIndex), "title=\"", "\""));
                owner.currentItem.put("episode", HtmlUtils.between(owner.lines.get(owner.pageIndex), "<span class=\"pic-text text-right\">", "</span>"));
                owner.currentItem.put("other", HtmlUtils.between(owner.lines.get(owner.pageIndex), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
                // The site root is prefixed to the href value to form the item's full url.
                owner.currentItem.put("url", "http://www.97kpz.com".concat(HtmlUtils.between(owner.lines.get(owner.pageIndex), "href=\"", "\"")));
                // Only this batch goes into cachedItems, which was emptied above, so its size is
                // the count of new rows.
                owner.cachedItems.add(owner.currentItem);
                VodListFragment.incrementPageIndex(owner);
            }

            owner.items.addAll(owner.cachedItems);
            // The inserted range starts at the old item count: with 20 items shown and 10 parsed,
            // items grows to 30 and positions 20 to 29 are announced.
            owner.recyclerView.getAdapter().notifyItemRangeInserted(owner.items.size() - owner.cachedItems.size(), owner.cachedItems.size());
        } catch (Exception ignored) {
            // the page that failed is asked for again next time
            owner.page--;
        }
    }
}
