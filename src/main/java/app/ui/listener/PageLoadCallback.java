/*
 * Parses the HTML of a wallpaper listing page into rows for the activity's result list. The
 * response is cut down to the list markup with HtmlUtils.between and split into one piece per list
 * item. Each piece becomes a map of name, url, img, name1 and name2, which is appended to
 * resultList. The activity's currentItem, htmlItems and resultList are rebuilt on every response.
 * The recycler view gets a new ResultAdapter over resultList on both success and failure.
 */
package app.ui.listener;

import com.shixin.tool.Mhys1Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

                public class PageLoadCallback extends ActivityTaskHolder {
                    public final Mhys1Activity activity;

                    public PageLoadCallback(Mhys1Activity activity) {
                        this.activity = activity;
                    }

                    @Override
                    public void onResponse(String response, Exception error) {
                        // The progress dialog is closed first, so it goes away whether parsing
                        // succeeds or throws.
                        HtmlUtils.progressDialog.dismiss();

                        try {
                            // The three collections are emptied so that a new response replaces
                            // the previous rows instead of adding to them.
                            activity.currentItem.clear();
                            activity.htmlItems.clear();
                            activity.resultList.clear();

                            // 提取壁纸列表
                            String wallpaperList = HtmlUtils.between(
                                    response,
                                    "<li class=\"col-md-7 col-sm-4 col-xs-3\">",
                                    "</ul>");

                            // Arrays.asList returns a fixed-size list. Copying it into an
                            // ArrayList keeps the clear call above from throwing
                            // UnsupportedOperationException on the next response.
                            activity.htmlItems = new ArrayList<>(
                                    Arrays.asList(wallpaperList.split("<li class=\"col-md-7 col-sm-4 col-xs-3\">")));

                            for (int j = 0; j < activity.htmlItems.size(); j++) {
                                // A new map for each item is needed because resultList keeps
                                // references; reusing one map would make every row show the last
                                // item.
                                activity.currentItem = new HashMap<>();

                                // 解析壁纸数据
                                activity.currentItem.put("name",
                                        HtmlUtils.between(activity.htmlItems.get(j), "title=\"", "\""));
                                // The extracted link is prefixed with the site's base address so
                                // that the stored url is absolute.
                                activity.currentItem.put("url",
                                        "https://www.chok8.com" + HtmlUtils.between(activity.htmlItems.get(j), "<a href=\"", "\""));
                                activity.currentItem.put("img",
                                        HtmlUtils.between(activity.htmlItems.get(j), "data-original=\"", "\""));
                                // name1 and name2 hold the text of the item's caption span and of
                                // its description paragraph.
                                activity.currentItem.put("name1",
                                        HtmlUtils.between(activity.htmlItems.get(j),
                                                "<span class=\"pic-text text-right\">", "</span>"));
                                activity.currentItem.put("name2",
                                        HtmlUtils.between(activity.htmlItems.get(j),
                                                "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));

                                activity.resultList.add(activity.currentItem);
                            }

                            // 更新适配器
                            activity.recyclerView.setAdapter(activity.new ResultAdapter(activity.resultList));
                            // Any exception before this line ends in the catch, which sets the
                            // adapter on the list as far as it was read and tells the failure.
                            activity.recyclerView.getAdapter().notifyDataSetChanged();

                        } catch (Exception e) {
                            activity.recyclerView.setAdapter(activity.new ResultAdapter(activity.resultList));
                            // The error shown is the one passed in with the response, not the
                            // exception caught here.
                            HtmlUtils.showLoadError(activity, error);
                        }
                    }
                }
