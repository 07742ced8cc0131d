package app.ui.listener;

import com.shixin.tool.Mhys1Activity;

import app.ui.listener.util.HtmlUtils;
import app.net.http.callback.ActivityTaskHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SearchResultLoader extends ActivityTaskHolder {
	public final Mhys1Activity activity;

	public SearchResultLoader(Mhys1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String result, Exception error) {
		// Dismissed before the try block so the dialog closes even when parsing throws.
		HtmlUtils.progressDialog.dismiss();
		try {
			// Old entries are cleared first so results from an earlier search never mix with this
			// one.
			activity.currentItem.clear();
			activity.items.clear();
			activity.resultList.clear();
			// Each list item of the result page becomes one map of name, url, img and captions
			activity.items = new ArrayList<>(Arrays.asList(HtmlUtils.between(result, "<li class=\"col-md-7 col-sm-4 col-xs-3\">", "</ul>").split("<li class=\"col-md-7 col-sm-4 col-xs-3\">")));
			for (int i = 0; i < activity.items.size(); i++) {
				activity.currentItem = new HashMap<>();
				activity.currentItem.put("name", HtmlUtils.between(activity.items.get(i), "title=\"", "\""));
				// The href is relative, so the site origin is prepended to make a full URL.
				activity.currentItem.put("url", "https://www.chok8.com" + HtmlUtils.between(activity.items.get(i), "<a href=\"", "\""));
				activity.currentItem.put("img", HtmlUtils.between(activity.items.get(i), "data-original=\"", "\""));
				activity.currentItem.put("name1", HtmlUtils.between(activity.items.get(i), "<span class=\"pic-text text-right\">", "</span>"));
				activity.currentItem.put("name2", HtmlUtils.between(activity.items.get(i), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
				activity.resultList.add(activity.currentItem);
			}
			// A new adapter is set on every load, not the old one refilled, so the list shows only
			// this result set.
			activity.recyclerView.setAdapter(activity.new ResultAdapter(activity.resultList));
			activity.recyclerView.getAdapter().notifyDataSetChanged();
		} catch (Exception ignored) {
			activity.recyclerView.setAdapter(activity.new ResultAdapter(activity.resultList));
			HtmlUtils.showLoadError(activity, error);
		}
	}
}
