package app.ui.listener;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

import com.shixin.tool.Mhys1Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Handles the list page response. Each row is a map with keys name, url, img, name1 and name2,
 * read by the activity's ResultAdapter.
 */
public class ChokListLoadTask extends ActivityTaskHolder {
    public final Mhys1Activity activity;

    public ChokListLoadTask(Mhys1Activity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(String html, Exception error){
        // Dismissed before parsing so the dialog closes even when parsing fails.
        HtmlUtils.progressDialog.dismiss();
        // On any exception the list shows what was read of it, cleared or partly filled, and
        // the failure is told.
        try{
            activity.item.clear();
            activity.htmlItems.clear();
            activity.resultList.clear();
            activity.htmlItems = new ArrayList<String>(Arrays.asList(HtmlUtils.between(html, "<li class=\"col-md-7 col-sm-4 col-xs-3\">", "</ul>").split("<li class=\"col-md-7 col-sm-4 col-xs-3\">")));
            for (int i = 0; i < activity.htmlItems.size(); i++) {
                // A fresh map per row is needed; reusing one map would make every row show the
                // last entry.
                activity.item = new HashMap<>();
                activity.item.put("name", HtmlUtils.between(activity.htmlItems.get(i), "title=\"", "\""));
                // Hrefs are treated as site-relative, so the origin is prepended.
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
            HtmlUtils.showLoadError(activity, error);
        }
    }
}
