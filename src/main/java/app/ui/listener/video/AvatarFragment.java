/*
 * Shows a scrollable list of pictures scraped from a web page and opens a detail screen for the
 * one tapped. When the view is created it fetches the first listing page, cuts its HTML into one
 * chunk per picture, turns each chunk into a map of img, name and url, and binds the shared items
 * list to ItemAdapter. Pull to refresh repeats that and replaces the list contents. Loading more
 * requests the next numbered page and appends to the same list, so the adapter already holding it
 * only needs a range insert.
 */
package app.ui.listener.video;

import android.content.Context;
import android.content.Intent;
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
import com.shixin.tool.TxxqActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import com.bumptech.glide.Glide;
import app.net.http.callback.ActivityTaskHolder;
import app.net.http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.ui.listener.util.HtmlUtils;

public class AvatarFragment extends Fragment {
	
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	public ProgressBar progressBar;
	
	/**
	 * Scratch map for the entry being built; each response callback reassigns it once per chunk.
	 */
	public HashMap<String, Object> currentItem = new HashMap<>();
	/**
	 * The one list every ItemAdapter is built on and onBindViewHolder reads, so edits to it appear
	 * once the adapter is notified.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	/**
	 * Holds only the latest load-more page, so its size gives the range to insert.
	 */
	public ArrayList<HashMap<String, Object>> moreItems = new ArrayList<>();
	public ArrayList<String> htmlParts = new ArrayList<>();
	/**
	 * Position in htmlParts, reset to 0 at the start of each response.
	 */
	public int index;
	/**
	 * Number of the last listing page requested: 1 means index.html, and any n above 1 means
	 * index_n.html.
	 */
	public int page = 1;
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.txdq1_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = view.findViewById(R.id.rv);
		// Up to 9999 off-screen item views are kept cached before any is recycled, so scrolling
		// back rarely rebinds rows.
		recyclerView.setItemViewCacheSize(9999);

		refreshLayout = view.findViewById(R.id.srl);
		progressBar = view.findViewById(R.id.progressbar);
		
		// The request is only sent when HtmlUtils reports requests are not blocked.
		if (!HtmlUtils.isRequestBlocked()) {
			
			HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/qinglv/index.html");
			request.addHeader("Charset", "UTF-8");
			request.callback = new ActivityTaskHolder() {
				
				@Override
				public void onResponse(final String response, Exception error) {
					try {
						// The old entries are dropped before parsing, so a failed parse leaves an
						// empty list for the adapter set in the catch.
						currentItem.clear();
						htmlParts.clear();
						items.clear();
						// One chunk of the picture list per entry
						htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
						index = 0;
						{
							// The count is fixed before the loop, and index steps from 0 in line
							// with i, so every chunk becomes exactly one entry.
							final int count = htmlParts.size();
							for (int i = 0; i < count; i++) {
								currentItem = new HashMap<>();
								// Each entry holds the keys img, name and url: the adapter shows
								// name and img, and a tap hands all three to the detail.
								currentItem.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\"")));
								currentItem.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""));
								currentItem.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\"")));
								items.add(currentItem);
								index++;
								
							}
						}
						// The adapter gets the items list itself, not a copy, which later
						// load-more appends depend on.
						recyclerView.setAdapter(new ItemAdapter(items));
						recyclerView.getAdapter().notifyDataSetChanged();
						// The spinner is swapped for the list only after parsing succeeds.
						progressBar.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						progressBar.setVisibility(View.GONE);
						recyclerView.setAdapter(new ItemAdapter(items));
						HtmlUtils.showLoadError(getActivity(), error);
					}
				}
			};
			request.execute();
		}
		// Pull to refresh reloads the first page
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout layout) {
				if (!HtmlUtils.isRequestBlocked()) {
					// Resetting page here makes the next load-more ask for page 2 again.
					page = 1;
					HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/qinglv/index.html");
					request.addHeader("Charset", "UTF-8");
					request.callback = new ActivityTaskHolder() {
						
						@Override
						public void onResponse(final String response, Exception error) {
							// The refresh indicator is stopped before parsing, so it ends even
							// when parsing throws; it reports failure only when the request itself
							// returned an error.
							refreshLayout.finishRefresh(error == null);
							try {
								currentItem.clear();
								htmlParts.clear();
								items.clear();
								htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
								index = 0;
								{
									final int count = htmlParts.size();
									for (int i = 0; i < count; i++) {
										currentItem = new HashMap<>();
										currentItem.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\"")));
										currentItem.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""));
										currentItem.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\"")));
										items.add(currentItem);
										index++;
										
									}
								}
								// A fresh adapter over the same refilled items list replaces the
								// previous one.
								recyclerView.setAdapter(new ItemAdapter(items));
								recyclerView.getAdapter().notifyDataSetChanged();
							} catch (Exception e) {
								recyclerView.setAdapter(new ItemAdapter(items));
								HtmlUtils.showLoadError(getActivity(), error);
							}
						}
					};
					request.execute();
				}
			}
		});
		// Loading more fetches the next page and appends its entries
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout layout) {
				if (!HtmlUtils.isRequestBlocked()) {
					// The page number is raised before the request, e.g. from 1 to 2, giving
					// index_2.html; the catch below lowers it again on failure.
					page += 1;
					HttpRequest request = HttpRequest.create(getContext(), "https://m.woyaogexing.com/touxiang/qinglv/index_"
						.concat(String.valueOf(page))
						.concat(".html"));
					request.addHeader("Charset", "UTF-8");
					request.callback = new ActivityTaskHolder() {
						
						@Override
						public void onResponse(final String response, Exception error) {
							refreshLayout.finishLoadMore(error == null);
							try {
								// Reassigning rather than clearing matters here: the previous map
								// is still the last entry in items, and clearing it would blank
								// that row.
								currentItem = new HashMap<>();
								htmlParts.clear();
								moreItems.clear();
								htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
								index = 0;
								{
									final int count = htmlParts.size();
									for (int i = 0; i < count; i++) {
										currentItem = new HashMap<>();
										currentItem.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\"")));
										currentItem.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""));
										currentItem.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\"")));
										moreItems.add(currentItem);
										index++;
										
									}
								}
								items.addAll(moreItems);
								// The inserted range starts where the old list ended: with 20
								// entries and 15 new ones, items reaches 35 and the insert covers
								// positions 20 to 34.
								recyclerView.getAdapter().notifyItemRangeInserted(items.size() - moreItems.size(), moreItems.size());
							} catch (Exception e) {
								// the page that failed is asked for again next time
								page -= 1;
							}
						}
					};
					request.execute();
				}
			}
		});
		
	}
	
	public class ItemAdapter extends RecyclerView.Adapter {
		
		public ArrayList<HashMap<String, Object>> data;
		
		/**
		 * Keeps the caller's list reference, which the fragment passes as items.
		 */
		public ItemAdapter(ArrayList<HashMap<String, Object>> list) {
			data = list;
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated without a parent, so its XML layout params are not applied; the
			// explicit params below make each row full width and as tall as its content.
			View view = inflater.inflate(R.layout.item_txdq, null);
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			return new ItemHolder(view);
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			View view = holder.itemView;
			
			MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
			TextView txt1 = view.findViewById(R.id.txt1);
			ImageView tp1 = view.findViewById(R.id.tp1);
			
			// Reads the fragment's items list, the same list held in data, so the count and the
			// bound rows agree.
			txt1.setText((CharSequence) items.get(position).get("name"));
			Glide.with(getContext()).load(items.get(position).get("img")).into(tp1);
			// The position is captured at bind time; the tap passes that entry's name, img and url
			// to TxxqActivity.
			cardview1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), TxxqActivity.class);
						intent.putExtra("name", (String) items.get(position).get("name"));
						intent.putExtra("img", (String) items.get(position).get("img"));
						intent.putExtra("url", (String) items.get(position).get("url"));
						startActivity(intent);
					}
			});
		}
		
		@Override
		public int getItemCount() {
			// The row count follows the shared list, so appends show up once notified.
			return data.size();
		}
		
		public class ItemHolder extends RecyclerView.ViewHolder {
			public ItemHolder(View v) {
				super(v);
			}
		}
	}
	
}
