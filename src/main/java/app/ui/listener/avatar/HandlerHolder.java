/*
 * Loads a list of avatar entries from a web page into a RecyclerView and supports pull-to-refresh
 * and load-more. Each response is cut to the list section with HtmlUtils.between, split on the
 * list div marker, and each piece is scanned for an image source, a title and a link, giving one
 * map per entry with keys "img", "name" and "url". The first load and a refresh rebuild the shared
 * items list and attach a new ItemAdapter over it. A load-more appends a batch to that same list
 * and notifies the adapter of the inserted range, so it needs an adapter from an earlier load.
 */
package app.ui.listener.avatar;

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

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.jilumeiyike.androidapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.ui.listener.util.HtmlUtils;
import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;

public class HandlerHolder extends Fragment {
	
	/**
	 * Replaced with a new map for each parsed entry, so maps already in items are never changed
	 * afterwards.
	 */
	public HashMap<String, Object> currentItem = new HashMap<>();
	/**
	 * The list instance every ItemAdapter is given, so adding to it here changes what the attached
	 * adapter shows.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> newItems = new ArrayList<>();
	public ArrayList<String> parts = new ArrayList<>();
	
	/**
	 * The page number of the last requested page. A refresh resets it to 1, and load-more raises
	 * it before building the page address, so the first load-more asks for index_2.html.
	 */
	public int page = 1;
	
	public ProgressBar progressBar;
	public RecyclerView recyclerView;
	public SmartRefreshLayout smartRefreshLayout;
	/**
	 * Counts up in step with the loop variable and is used as the index into parts.
	 */
	public int index;
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.txdq2_fragment, container, false);
		return view;
	}
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		recyclerView = view.findViewById(R.id.rv);
		// Keeps up to 9999 off-screen item views in the cache, so scrolling back reuses them
		// instead of binding them again.
		recyclerView.setItemViewCacheSize(9999);
		smartRefreshLayout = view.findViewById(R.id.srl);
		progressBar = view.findViewById(R.id.progressbar);
		
		// Nothing is requested while HtmlUtils reports requests as blocked; the progress bar then
		// stays as the layout sets it.
		if (!HtmlUtils.isRequestBlocked()) {
			HttpRequest httpRequest = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/nan/index.html");
			httpRequest.addHeader("Charset", "UTF-8");
			httpRequest.callback = new ActivityTaskHolder() {
				@Override
				public void onResponse(String response, Exception error) {
					try {
						currentItem.clear();
						parts.clear();
						items.clear();
						// 匹配 <div class="m-pic-list"> 和 </ul> 之间的内容
						parts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
						index = 0;
						for (int i = 0; i < parts.size(); i++) {
							currentItem = new HashMap<>();
							currentItem.put("img", "http:".concat(HtmlUtils.between(parts.get(index), "data-src=\"", "\"")));
							currentItem.put("name", HtmlUtils.between(parts.get(index), "title=\"", "\""));
							// Prefixes the extracted relative link with the site origin, so "url"
							// holds an absolute address.
							currentItem.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(parts.get(index), "<a href=\"", "\"")));
							items.add(currentItem);
							index++;
						}
						recyclerView.setAdapter(new ItemAdapter(items));
						recyclerView.getAdapter().notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						progressBar.setVisibility(View.GONE);
						recyclerView.setAdapter(new ItemAdapter(items));
						HtmlUtils.showLoadError(getActivity(), error);
					}
				}
			};
			httpRequest.execute();
		}
		
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
				if (!HtmlUtils.isRequestBlocked()) {
					page = 1;
					HttpRequest httpRequest = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/nan/index.html");
					httpRequest.addHeader("Charset", "UTF-8");
					httpRequest.callback = new ActivityTaskHolder() {
						@Override
						public void onResponse(String response, Exception error) {
							// Ends the refresh animation before parsing, so it stops even if
							// parsing throws; it is marked as failed only when the request itself
							// returned an error.
							smartRefreshLayout.finishRefresh(error == null);
							try {
								currentItem.clear();
								parts.clear();
								items.clear();
								// 匹配 <div class="m-pic-list"> 和 </ul> 之间的内容
								parts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
								index = 0;
								for (int i = 0; i < parts.size(); i++) {
									currentItem = new HashMap<>();
									currentItem.put("img", "http:".concat(HtmlUtils.between(parts.get(index), "data-src=\"", "\"")));
									currentItem.put("name", HtmlUtils.between(parts.get(index), "title=\"", "\""));
									currentItem.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(parts.get(index), "<a href=\"", "\"")));
									items.add(currentItem);
									index++;
								}
								recyclerView.setAdapter(new ItemAdapter(items));
								recyclerView.getAdapter().notifyDataSetChanged();
								progressBar.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								recyclerView.setAdapter(new ItemAdapter(items));
								HtmlUtils.showLoadError(getActivity(), error);
							}
						}
					};
					httpRequest.execute();
				}
			}
		});
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
				if (!HtmlUtils.isRequestBlocked()) {
					page++;
					HttpRequest httpRequest = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/nan/index_".concat(String.valueOf(page)).concat(".html"));
					httpRequest.addHeader("Charset", "UTF-8");
					httpRequest.callback = new ActivityTaskHolder() {
						@Override
						public void onResponse(String response, Exception error) {
							smartRefreshLayout.finishLoadMore(error == null);
							try {
								// a fresh map, so the last item already shown keeps its data
								currentItem = new HashMap<>();
								parts.clear();
								newItems.clear();
								// 匹配 <div class="m-pic-list"> 和 </ul> 之间的内容
								parts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
								index = 0;
								for (int i = 0; i < parts.size(); i++) {
									currentItem = new HashMap<>();
									currentItem.put("img", "http:".concat(HtmlUtils.between(parts.get(index), "data-src=\"", "\"")));
									currentItem.put("name", HtmlUtils.between(parts.get(index), "title=\"", "\""));
									currentItem.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(parts.get(index), "<a href=\"", "\"")));
									newItems.add(currentItem);
									index++;
								}
								items.addAll(newItems);
								// The new rows start where the old list ended: with 20 items and
								// 18 new, items grows to 38 and rows 20 to 37 are inserted. If no
								// adapter is attached yet, getAdapter() returns null and the
								// exception is caught below.
								recyclerView.getAdapter().notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
								progressBar.setVisibility(View.GONE);
								recyclerView.setVisibility(View.VISIBLE);
							} catch (Exception e) {
								// the page that failed is asked for again next time
								page--;
							}
						}
					};
					httpRequest.execute();
				}
			}
		});
	}
	
	/**
	 * Shows one card per entry map; it keeps the list it is given rather than a copy.
	 */
	public class ItemAdapter extends RecyclerView.Adapter {
		
		public ArrayList<HashMap<String, Object>> items;
		/**
		 * The enclosing fragment, reachable through the adapter.
		 */
		public final HandlerHolder fragment = HandlerHolder.this;
		
		public ItemAdapter(ArrayList<HashMap<String, Object>> list) {
			items = list;
		}
		
		@Override
		public int getItemCount() {
			return items.size();
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
			View view = ((ItemViewHolder) holder).itemView;
			
			final MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
			final TextView txt1 = view.findViewById(R.id.txt1);
			final ImageView tp1 = view.findViewById(R.id.tp1);
			
			// The name is stored as a String, so the cast to CharSequence succeeds; a missing key
			// yields null text.
			txt1.setText((CharSequence) items.get(position).get("name"));
			// Glide loads the "img" address into the card image, using the fragment's context.
			Glide.with(HandlerHolder.this.getContext()).load(items.get(position).get("img")).into(tp1);
			
			// The listener receives this adapter and the position captured at bind time.
			cardview1.setOnClickListener(new app.ui.listener.video.VideoItemClickListener1(this, position));
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated without a parent, so the layout params are set below: full
			// width, height wrapping its content.
			View itemView = inflater.inflate(R.layout.item_txdq, null);
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
			);
			itemView.setLayoutParams(layoutParams);
			
			return new ItemViewHolder(itemView);
		}
		
		/**
		 * 自定义 ViewHolder（框架要求）
		 */
		public class ItemViewHolder extends RecyclerView.ViewHolder {
			public ItemViewHolder(View v) {
				super(v);
			}
		}
	}
}
