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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;
import com.bumptech.glide.Glide;
import app.util.common.anim.AnimUtilKt;

public class VideoListFragment extends Fragment {
	
	public HashMap<String, Object> item = new HashMap<>();
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> pendingItems = new ArrayList<>();
	public ArrayList<String> rawEntries = new ArrayList<>();
	public int index;
	public int page = 1;
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	public ProgressBar progressBar;
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mhys1_fragment, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initialize(view);
	}
	
	private void initialize(View view) {
		recyclerView = view.findViewById(R.id.rv);
		
		// A large view cache keeps scrolled-off rows bound, so returning to them does not rebind
		// them or reload their images.
		recyclerView.setItemViewCacheSize(9999);
		refreshLayout = view.findViewById(R.id.srl);
		progressBar = view.findViewById(R.id.progressbar);
		
		if (!HtmlUtils.isRequestBlocked()) {
			// Fetch data from the website
			final HttpRequest request = HttpRequest.create(getContext(),
			"http://www.97kpz.com/dm/index.html");
			request.addHeader("Charset", "UTF-8");

			request.callback = new ActivityTaskHolder() {
				@Override
				public void onResponse(String response, Exception error) {
					// Any exception during parsing ends the handler early. The catch then sets the
					// adapter on what was read, hides the progress bar and tells the failure.
					try {
						// Parse HTML response
						item.clear();
						rawEntries.clear();
						items.clear();

						// Extract video list section
						String videoListSection = HtmlUtils.between(HtmlUtils.between(response, "<ul class=\"stui-vodlist clearfix\">",
						"text-center clearfix\">"), "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "<ul class=\"stui-page");

						// Split into individual entries
						String[] splitEntries = videoListSection.split("<li class=\"col-md-6 col-sm-4 col-xs-3\">");
						// Splitting on the list-item marker gives one string per entry, and each
						// is read below.
						rawEntries = new ArrayList<>(Arrays.asList(splitEntries));

						// Process each entry
						index = 0;
						// The loop reads entries by index, not by i. Index starts at 0 and moves up
						// by one each pass, so both always hold the same value.
						for (int i = 0; i < rawEntries.size(); i++) {
							// A new map is needed for each row because items keeps references.
							// Reusing one map would make every row show the last entry.
							item = new HashMap<>();
							item.put("img", HtmlUtils.between(rawEntries.get(index), "data-original=\"", "\""));
							item.put("name", HtmlUtils.between(rawEntries.get(index), "title=\"", "\""));
							item.put("episode", HtmlUtils.between(rawEntries.get(index), "<span class=\"pic-text text-right\">", "</span>"));
							item.put("other", HtmlUtils.between(rawEntries.get(index), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
							// The href is prefixed with the site origin so the stored url is
							// absolute.
							item.put("url", "http://www.97kpz.com".concat(HtmlUtils.between(rawEntries.get(index), "href=\"", "\"")));
							items.add(item);
							// This returns the old index value and then increments it. For example,
							// index 2 returns 2 and leaves index at 3, ready for the next entry.
							nextIndex(VideoListFragment.this);
						}

						// Update UI with parsed data
						recyclerView.setAdapter(new VideoAdapter(items));
						recyclerView.getAdapter().notifyDataSetChanged();
						progressBar.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
					} catch (Exception ignored) {
						progressBar.setVisibility(View.GONE);
						recyclerView.setAdapter(new VideoAdapter(items));
						HtmlUtils.showLoadError(getActivity(), error);
					}
				}
			};

			request.execute();
		}

		// Set up refresh listeners
		refreshLayout.setOnRefreshListener(new RefreshListener(this));

		// Both listeners are set even when no request was started.
		refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
	}
	
	public class VideoAdapter extends RecyclerView.Adapter {
		
		public ArrayList<HashMap<String, Object>> items;
		public final VideoListFragment fragment = VideoListFragment.this;
		
		// Constructor to initialize items ArrayList
		public VideoAdapter(ArrayList<HashMap<String, Object>> items) {
			this.items = items;
		}
		
		// ViewHolder class for recycler view items
		public class VideoViewHolder extends RecyclerView.ViewHolder {
			public VideoViewHolder(View v) {
				super(v);
			}
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflate the item layout
			View view = ((LayoutInflater) AnimUtilKt.getSystemService(parent, Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_video, null);
			// The layout params are set here because inflating with a null parent drops the root's
			// XML layout params.
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new VideoViewHolder(view);
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// Get references to views in the item layout
			View view = holder.itemView;
			MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
			MaterialCardView cardview2 = view.findViewById(R.id.cardview2);
			ImageView imageview1 = view.findViewById(R.id.imageview1);
			TextView textview1 = view.findViewById(R.id.textview1);
			TextView textview2 = view.findViewById(R.id.textview2);
			TextView textview3 = view.findViewById(R.id.textview3);
			
			// Load image and set text
			Glide.with(getContext()).load(VideoListFragment.this.items.get(position).get("img")).into(imageview1);
			
			textview1.setText((CharSequence) items.get(position).get("name"));
			textview2.setText((CharSequence) items.get(position).get("episode"));
			textview3.setText((CharSequence) items.get(position).get("other"));
			
			// Set click listener for the card view
			cardview1.setOnClickListener(new ItemClickListener(this, cardview2, position));
		}
		
		@Override
		public int getItemCount() {
			return items.size();
		}
		
	}
	
	public static int nextIndex(VideoListFragment fragment) { return fragment.index++; }
}
