/*
 * Turns a list page's HTML into row maps and shows them in the activity's RecyclerView. The
 * activity's item, htmlItems and resultList fields are shared state that this callback clears and
 * rebuilds. The page is split into one fragment per list item, and each fragment gives one new
 * map, which is added to resultList. A new adapter is then set over that list.
 */
package app.ui.listener;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

import com.shixin.tool.Mhys1Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Handles the list page response, filling rows keyed name, url, img, name1 and name2 for the
 * activity's ResultAdapter.
 */
public class ChokListLoadTask2 extends ActivityTaskHolder {
    public final Mhys1Activity activity;

    public ChokListLoadTask2(Mhys1Activity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String html, Exception error){
        // Dismissed before parsing, so the dialog closes whether parsing succeeds or fails.
        HtmlUtils.progressDialog.dismiss();
        // On a failure the list shows what was rebuilt of it, empty or partly, and the failure is told.
        try{
            activity.item.clear();
            activity.htmlItems.clear();
            activity.resultList.clear();
            // Each piece of the split on the item's opening tag becomes one row.
            activity.htmlItems = new ArrayList<String>(Arrays.asList(HtmlUtils.between(html, "<li class=\"col-md-7 col-sm-4 col-xs-3\">", "</ul>").split("<li class=\"col-md-7 col-sm-4 col-xs-3\">")));
            for (int i = 0; i < activity.htmlItems.size(); i++) {
                // A new map is needed for each row because the map itself is stored in resultList;
                // reusing one map would make every row the same object.
                activity.item = new HashMap<>();
                activity.item.put("name", HtmlUtils.between(activity.htmlItems.get(i), "title=\"", "\""));
                // Links on the page are site-relative, so the host is prefixed.
                activity.item.put("url", "https://www.chok8.com"+HtmlUtils.between(activity.htmlItems.get(i), "<a href=\"", "\""));
                activity.item.put("img", HtmlUtils.between(activity.htmlItems.get(i), "data-original=\"", "\""));
                activity.item.put("name1", HtmlUtils.between(activity.htmlItems.get(i), "<span class=\"pic-text text-right\">", "</span>"));
                activity.item.put("name2", HtmlUtils.between(activity.htmlItems.get(i), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
                activity.resultList.add(activity.item);
            }
            activity.recyclerView.setAdapter(activity.new ResultAdapter(activity.resultList));
            activity.recyclerView.getAdapter().notifyDataSetChanged();
        }catch (Exception ignored){
            activity.recyclerView.setAdapter(activity.new ResultAdapter(activity.resultList));
            // The error reported is the request's own error argument, not the exception caught
            // here, so it may be null when only parsing failed.
            HtmlUtils.showLoadError(activity, error);
        }
    }
}
