/*
 * Shows a list of video entries scraped from a web page. onViewCreated looks up the views and,
 * unless HtmlUtils reports requests blocked, sends one page request. Its inline callback parses
 * the page into maps with img, name, episode, other and url keys and hands them to VideoAdapter.
 * The parse state lives in public fields, so reload callbacks built with this fragment can clear
 * and refill the same lists. Refresh and load-more listeners receive the fragment itself.
 */
package app.ui.listener.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.util.common.anim.AnimUtilKt;
import com.bumptech.glide.Glide;
import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

public class VideoListFragment2 extends Fragment {
	/**
	 * currentItem, htmlChunks, index and items are public so callbacks holding this fragment can
	 * rebuild them; every parse clears them and then refills items in place.
	 */
	public HashMap<String, Object> currentItem = new HashMap<>();
	public ArrayList<String> htmlChunks = new ArrayList<>();
	public int index;
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> moreItems = new ArrayList<>();
	public int page = 1;
	public ProgressBar progressBar;
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	
	// Returns the current index and then advances it.
	public static int incrementIndex(VideoListFragment2 fragment) {
		return fragment.index++;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mhys4_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = view.findViewById(R.id.rv);
		// This keeps up to 9999 off-screen rows with their bindings instead of recycling them, so
		// scrolling back does not rebind a row or reload its image.
		recyclerView.setItemViewCacheSize(9999);
		refreshLayout = view.findViewById(R.id.srl);
		progressBar = view.findViewById(R.id.progressbar);
		// When requests are blocked nothing is fetched: the spinner stays up and the list stays
		// empty, though the refresh listeners below are still attached.
		if (!HtmlUtils.isRequestBlocked()) {
			HttpRequest request = HttpRequest.create(getContext(), "http://www.97kpz.com/zy/index.html");
			request.addHeader("Charset", "UTF-8");
			request.callback = new ActivityTaskHolder() {
				@Override
				public void onResponse(String response, Exception error) {
					try {
						currentItem.clear();
						htmlChunks.clear();
						items.clear();
						// Cut the video list out of the page and split it into one chunk per entry
						htmlChunks = new ArrayList<>(Arrays.asList(HtmlUtils.between(HtmlUtils.between(response, "<ul class=\"stui-vodlist clearfix\">", "text-center clearfix\">"), "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "<ul class=\"stui-page").split("<li class=\"col-md-6 col-sm-4 col-xs-3\">")));
						// index restarts at 0 and rises with i, so on each pass it names the same
						// chunk as i; a list of three chunks yields rows 0, 1 and 2 in page order.
						index = 0;
						for (int i = 0; i < htmlChunks.size(); i++) {
							currentItem = new HashMap<>();
							currentItem.put("img", HtmlUtils.between(htmlChunks.get(index), "data-original=\"", "\""));
							currentItem.put("name", HtmlUtils.between(htmlChunks.get(index), "title=\"", "\""));
							currentItem.put("episode", HtmlUtils.between(htmlChunks.get(index), "<span class=\"pic-text text-right\">", "</span>"));
							currentItem.put("other", HtmlUtils.between(htmlChunks.get(index), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
							// The href taken from the chunk is prefixed with a fixed site root, so
							// the stored url is absolute before any click handler uses it.
							currentItem.put("url", "http://www.97kpz.com".concat(HtmlUtils.between(htmlChunks.get(index), "href=\"", "\"")));
							items.add(currentItem);
							index++;
						}
						// The adapter wraps the items list itself, so later changes to items show
						// after the next notify.
						recyclerView.setAdapter(new VideoAdapter(items));
						recyclerView.getAdapter().notifyDataSetChanged();
						// Only reached when parsing succeeds; on any exception above the catch
						// hides the spinner and tells the failure.
						progressBar.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
					} catch (Exception ignored) {
						progressBar.setVisibility(View.GONE);
						// items may already hold the rows parsed before the failing chunk, and
						// those rows are still shown.
						recyclerView.setAdapter(new VideoAdapter(items));
						HtmlUtils.showLoadError(getActivity(), error);
					}
				}
			};
			request.execute();
		}
		// The listeners are registered whether or not the first request ran, and both receive this
		// fragment so they can reach its views and lists.
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
	}
	
	/**
	 * Inner class that binds each entry map to a card; each row's click goes to ItemClickListener
	 * along with its position.
	 */
	public class VideoAdapter extends RecyclerView.Adapter {
		public ArrayList<HashMap<String, Object>> data;
		public final VideoListFragment2 fragment = VideoListFragment2.this;
		
		public VideoAdapter(ArrayList<HashMap<String, Object>> data) {
			this.data = data;
		}
		
		@Override
		public int getItemCount() {
			return data.size();
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			View view = holder.itemView;
			FrameLayout parentView = view.findViewById(R.id.cardview1);
			MaterialCardView cardView = view.findViewById(R.id.cardview2);
			ImageView imageView = view.findViewById(R.id.imageview1);
			TextView textView1 = view.findViewById(R.id.textview1);
			TextView textView2 = view.findViewById(R.id.textview2);
			TextView textView3 = view.findViewById(R.id.textview3);
			Glide.with(getContext()).load(items.get(position).get("img")).into(imageView);
			textView1.setText((CharSequence) data.get(position).get("name"));
			textView2.setText((CharSequence) data.get(position).get("episode"));
			textView3.setText((CharSequence) data.get(position).get("other"));
			// The position is captured at bind time together with the card view, so the listener
			// gets the row as it was bound.
			parentView.setOnClickListener(new ItemClickListener(this, cardView, position));
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent drops the layout params of the item's root element, so
			// the next line sets full width and wrap-content height.
			View v = ((LayoutInflater) AnimUtilKt.getSystemService(parent, Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_video, null);
			v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new VideoHolder(v);
		}
		
		/**
		 * A plain holder; onBindViewHolder looks up the row's child views again on every bind.
		 */
		public class VideoHolder extends RecyclerView.ViewHolder {
			public VideoHolder(View itemView) {
				super(itemView);
			}
		}
	}
}
