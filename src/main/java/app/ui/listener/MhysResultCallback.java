/*
 * Parses one page of search results from an HTML reply and appends them to the activity's shown
 * list. The reply is cut into chunks at a fixed list-item marker, and each chunk becomes a map
 * with name, url, img, name1 and name2 keys. It works directly on the activity's item, parts,
 * resultItems, resultList and page fields.
 */
package app.ui.listener;

import com.shixin.tool.Mhys1Activity;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MhysResultCallback extends ActivityTaskHolder {

	public final Mhys1Activity activity;

	public MhysResultCallback(Mhys1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response, Exception error) {
		// Load-more is marked failed only when the request reported an error. Parse failures go to
		// the catch below.
		activity.refreshLayout.finishLoadMore(error == null);
		try {
			activity.item = new HashMap<>();
			activity.parts.clear();
			activity.resultItems.clear();
			activity.parts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<li class=\"col-md-7 col-sm-4 col-xs-3\">", "</ul>").split("<li class=\"col-md-7 col-sm-4 col-xs-3\">")));
			for (int i = 0; i < activity.parts.size(); i++) {
				activity.item = new HashMap<>();
				activity.item.put("name", HtmlUtils.between(activity.parts.get(i), "title=\"", "\""));
				// The link taken from the page is site-relative, so the host is put in front of
				// it.
				activity.item.put("url", "https://www.chok8.com" + HtmlUtils.between(activity.parts.get(i), "<a href=\"", "\""));
				activity.item.put("img", HtmlUtils.between(activity.parts.get(i), "data-original=\"", "\""));
				activity.item.put("name1", HtmlUtils.between(activity.parts.get(i), "<span class=\"pic-text text-right\">", "</span>"));
				activity.item.put("name2", HtmlUtils.between(activity.parts.get(i), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
				activity.resultItems.add(activity.item);
			}
			activity.resultList.addAll(activity.resultItems);
			// Example: with 20 rows shown and 12 parsed, resultList grows to 32, and the insert is
			// reported at 32 − 12 = 20 for 12 rows.
			activity.recyclerView.getAdapter().notifyItemRangeInserted(activity.resultList.size() - activity.resultItems.size(), activity.resultItems.size());
		} catch (Exception e) {
			// the page that failed is asked for again next time
			activity.page--;
		}
	}
}
