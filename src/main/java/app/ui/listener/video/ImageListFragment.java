/*
 * Shows a list of image cards whose picture, title and link are scraped from a remote HTML listing
 * page, with pull-to-refresh and paged load-more. Each request's callback cuts the response into
 * chunks, pulls three attributes out of each chunk into a HashMap, and hands the list to
 * ImageAdapter, which binds the entries to cards and loads pictures with Glide. The three
 * callbacks share the fields items, pendingItems, item, htmlParts, index and page. A refresh
 * resets page to 1 and rebuilds the list, while load-more bumps page and appends to it.
 */
package app.ui.listener.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.jilumeiyike.androidapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.listener.util.HtmlUtils;
import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

			public class ImageListFragment extends Fragment {
				
				/**
				 * Backing list for the adapter. ImageAdapter stores this same object, not a copy,
				 * so load-more can append here and notify the current adapter without replacing
				 * it.
				 */
				public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
				/**
				 * Entries parsed from one load-more page, kept apart so that their count gives the
				 * size of the range inserted into items.
				 */
				public ArrayList<HashMap<String, Object>> pendingItems = new ArrayList<>();
				public RecyclerView recyclerView;
				public HashMap<String, Object> item = new HashMap<>();
				public ProgressBar progressBar;
				public int index;
				public ArrayList<String> htmlParts = new ArrayList<>();
					/**
					 * Number of the last page fetched. Page 1 is index.html, and load-more asks
					 * for index_<page>.html.
					 */
					public int page = 1;
				
				public SmartRefreshLayout refreshLayout;
				
				@Override
				public void onActivityCreated(@Nullable Bundle savedInstanceState) {
					super.onActivityCreated(savedInstanceState);
					
				}
				
				@Override
				public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
					// Only inflates here; the views are looked up in onViewCreated, which runs
					// after this returns the root.
					View view = inflater.inflate(R.layout.txdq3_fragment, container, false);
					
					
					return view;
				}
				
				@Override
				public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
					super.onViewCreated(view, savedInstanceState);
					
					recyclerView = view.findViewById(R.id.rv);
					// Lets up to 9999 off-screen item views stay bound instead of being recycled,
					// so cards scrolled past keep their loaded images without rebinding.
					recyclerView.setItemViewCacheSize(9999);
					refreshLayout = view.findViewById(R.id.srl);
					progressBar = view.findViewById(R.id.progressbar);
					
					
					
					// When this returns true no request is sent, so the list stays empty.
					if (HtmlUtils.isRequestBlocked()) {
						
						
					} else {
						
						
						{
							HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/nv/index.html");
							request.addHeader("Charset", "UTF-8");
							request.callback = new ActivityTaskHolder() {
								@Override
								public void onResponse(String response, Exception error) {
									try {
										{
											// items must be cleared in place rather than replaced,
											// because it is the object an existing adapter reads.
											item.clear();
											htmlParts.clear();
											items.clear();
											// One HTML chunk per list entry
											htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
											index = 0;
											// The bound is just htmlParts.size(); i and index move
											// in step, so index always names the current chunk.
											for(int i = 0; i < (Math.min(htmlParts.size()
											, Integer.MAX_VALUE)); i ++) {
												item = new HashMap<>();
												
												item.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\""
												)));
												
												item.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""
												));
												
												// The href is made absolute by prefixing the site's
												// origin, so "/x/1.html" becomes the full page
												// address.
												item.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\""
												)));
												
												 items.add(item);
												
												index++;
											}
										}
										{
											// A new adapter is set each time over the same items
											// list.
											recyclerView.setAdapter(new ImageAdapter(items));
											recyclerView.getAdapter().notifyDataSetChanged();
										}
										// If parsing throws, the catch below hides the progress
										// bar and tells the failure.
										progressBar.setVisibility(View.GONE);
										recyclerView.setVisibility(View.VISIBLE);
									} catch (Exception e) {
										progressBar.setVisibility(View.GONE);
										recyclerView.setAdapter(new ImageAdapter(items));
										// Shows the request's own error, which is null when the
										// request succeeded but parsing threw.
										HtmlUtils.showLoadError(getActivity(), error);
									}
								}
							};
							request.execute();
						}
						
					}
					{
						refreshLayout.setOnRefreshListener(new OnRefreshListener() {
							@Override
							public void onRefresh(@NonNull RefreshLayout layout) {
								
								{
									if (HtmlUtils.isRequestBlocked()) {
										
										
									} else {
										
										
										{
											// Resetting page means the next load-more asks for
											// page 2 again.
											page = 1;
											HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/nv/index.html");
											request.addHeader("Charset", "UTF-8");
											request.callback = new ActivityTaskHolder() {
												@Override
												public void onResponse(String response, Exception error) {
													// Ends the pull animation before parsing, marking it
													// failed only when the request itself reported an
													// error, so a parse failure still stops the spinner.
													refreshLayout.finishRefresh(error == null);
													try {
														{
															item.clear();
															htmlParts.clear();
															items.clear();
															// One HTML chunk per list entry
															htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
															index = 0;
															for(int i = 0; i < (Math.min(htmlParts.size()
															, Integer.MAX_VALUE)); i ++) {
																item = new HashMap<>();
																
																item.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\""
																)));
																
																item.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""
																));
																
																item.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\""
																)));
																
																 items.add(item);
																
																index++;
															}
														}
														{
															// Replacing the adapter makes the RecyclerView drop
															// its bound views and start again from the top of
															// the new list.
															recyclerView.setAdapter(new ImageAdapter(items));
															recyclerView.getAdapter().notifyDataSetChanged();
														}
														progressBar.setVisibility(View.GONE);
														recyclerView.setVisibility(View.VISIBLE);
													} catch (Exception e) {
														recyclerView.setAdapter(new ImageAdapter(items));
														HtmlUtils.showLoadError(getActivity(), error);
													}
												}
											};
											request.execute();
										}
										
									}
									
								}
							}
							}
							);
							
							
							refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
								@Override
								public void onLoadMore(@NonNull RefreshLayout layout) {
									
									{
										if (HtmlUtils.isRequestBlocked()) {
											
											
										} else {
											
											
											{
												// page is bumped before the request is sent, so the
												// URL below already uses the new number.
												page++;
												// With page 2 this builds index_2.html.
												HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/nv/index_".concat(String.valueOf((long)(page)).concat(".html")));
												request.addHeader("Charset", "UTF-8");
												request.callback = new ActivityTaskHolder() {
													@Override
													public void onResponse(String response, Exception error) {
														// Ends the load-more indicator first, so it stops
														// even if parsing below throws.
														refreshLayout.finishLoadMore(error == null);
														try {
															{
																item = new HashMap<>();
																htmlParts.clear();
																// pendingItems is cleared rather than reassigned, so
																// it only ever holds the current page's entries.
																pendingItems.clear();
																// One HTML chunk per list entry
																htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
																index = 0;
																for(int i = 0; i < (Math.min(htmlParts.size()
																, Integer.MAX_VALUE)); i ++) {
																	item = new HashMap<>();
																	
																	item.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\""
																	)));
																	
																	item.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""
																	));
																	
																	item.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\""
																	)));
																	
																	 pendingItems.add(item);
																	
																	index++;
																}
															}
															{
																// Worked example: with 20 items and 15 pending,
																// items grows to 35 and the range inserted starts at
																// 35 − 15 = 20 with a count of 15. This relies on an
																// adapter already set by an earlier load or refresh.
																items.addAll(pendingItems);
																recyclerView.getAdapter().notifyItemRangeInserted( items.size() - pendingItems.size(), pendingItems.size());
															}
															progressBar.setVisibility(View.GONE);
															recyclerView.setVisibility(View.VISIBLE);
														} catch (Exception e) {
															// the page that failed is asked for again next time
															page--;
														}
													}
												};
												request.execute();
											}
											
										}
										
									}
								}
							}
							);
						}
					}
				
				
				/**
				 * Binds each HashMap entry to an item_txdq card, reading the keys "name" and "img"
				 * that the fragment's callbacks store.
				 */
				public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
					
					public ArrayList<HashMap<String, Object>> items;
					/**
					 * Explicit handle on the enclosing fragment.
					 */
					public final ImageListFragment fragment = ImageListFragment.this;
					
					/**
					 * Keeps the caller's list by reference, so later changes to that list show up
					 * in the adapter once it is notified.
					 */
					public ImageAdapter(ArrayList<HashMap<String, Object>> items) {
						this.items = items;
					}
					
					/**
					 * Holds no view references, so onBindViewHolder looks up the card's views
					 * again on every bind.
					 */
					public class ImageViewHolder extends RecyclerView.ViewHolder {
						public ImageViewHolder(View v) {
							super(v);
						}
					}
					
					@NonNull
					@Override
					public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
						// Inflated with a null parent, so the root's layout attributes are not
						// applied. The next line sets full width and content height explicitly.
						View top = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_txdq, null);
						top.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						return new ImageViewHolder(top);
					}
					
					@Override
					public int getItemCount() {
						return items.size();
					}
					
					@Override
					public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
						View view = holder.itemView;
						MaterialCardView cardView = view.findViewById(R.id.cardview1);
						TextView textView = view.findViewById(R.id.txt1);
						ImageView imageView = view.findViewById(R.id.tp1);
						
						// The cast assumes "name" holds a CharSequence, which the callbacks store
						// as a String.
						textView.setText((CharSequence) items.get(position).get("name"));
						// getContext() here is the enclosing fragment's, since the adapter is an
						// inner class of it.
						Glide.with(getContext()).load(items.get(position).get("img")).into(imageView);
						// A new listener is made on each bind with this adapter and the bound
						// position, so a click refers to whatever entry the card currently shows.
						cardView.setOnClickListener(new VideoItemClickListener3(this, position));
					}
				}
				
				
			}
