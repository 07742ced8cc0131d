/*
 * Handles a reload response for the video list by writing straight into the fragment's public
 * fields. It clears the fragment's shared lists and cuts the page into one markup chunk per entry.
 * It then builds one map per entry with img, name, episode, other and url keys, and installs a
 * fresh adapter over the fragment's items. The fragment's views must already be set when the
 * response arrives.
 */
package app.ui.listener.video;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

public class LoadVideosCallback extends ActivityTaskHolder {
	public final VideoListFragment2 fragment;
	
	public LoadVideosCallback(VideoListFragment2 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(String response, Exception error) {
		// This runs before parsing, so the pull-to-refresh indicator stops whether or not the page
		// parses; the refresh counts as successful only when the request itself had no error.
		fragment.refreshLayout.finishRefresh(error == null);
		try {
			fragment.currentItem.clear();
			fragment.htmlChunks.clear();
			fragment.items.clear();
			// Cut the video list out of the page and split it into one chunk per entry
			fragment.htmlChunks = new ArrayList<>(Arrays.asList(HtmlUtils.between(HtmlUtils.between(response, "<ul class=\"stui-vodlist clearfix\">", "text-center clearfix\">"), "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "<ul class=\"stui-page").split("<li class=\"col-md-6 col-sm-4 col-xs-3\">")));
			fragment.index = 0;
			for (int i = 0; i < fragment.htmlChunks.size(); i++) {
				// A new map on each pass keeps every row a distinct object; refilling one shared
				// map would make all rows show the last entry.
				fragment.currentItem = new HashMap<>();
				fragment.currentItem.put("img", HtmlUtils.between(fragment.htmlChunks.get(fragment.index), "data-original=\"", "\""));
				fragment.currentItem.put("name", HtmlUtils.between(fragment.htmlChunks.get(fragment.index), "title=\"", "\""));
				fragment.currentItem.put("episode", HtmlUtils.between(fragment.htmlChunks.get(fragment.index), "<span class=\"pic-text text-right\">", "</span>"));
				fragment.currentItem.put("other", HtmlUtils.between(fragment.htmlChunks.get(fragment.index), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
				fragment.currentItem.put("url", "http://www.97kpz.com".concat(HtmlUtils.between(fragment.htmlChunks.get(fragment.index), "href=\"", "\"")));
				fragment.items.add(fragment.currentItem);
				fragment.index++;
			}
			fragment.recyclerView.setAdapter(fragment.new VideoAdapter(fragment.items));
			fragment.recyclerView.getAdapter().notifyDataSetChanged();
			fragment.progressBar.setVisibility(View.GONE);
			fragment.recyclerView.setVisibility(View.VISIBLE);
		} catch (Exception ignored) {
			fragment.recyclerView.setAdapter(fragment.new VideoAdapter(fragment.items));
			HtmlUtils.showLoadError(fragment.getActivity(), error);
		}
	}
}
