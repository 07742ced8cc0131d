/*
 * Loads a video listing page over HTTP, cuts its HTML into one chunk per entry, turns each chunk
 * into a map of fields, and shows the maps in a RecyclerView through ItemAdapter. The request runs
 * only when HtmlUtils.isRequestBlocked() returns false, and its callback clears and refills the
 * shared lists before a new adapter is set. Six chips, a pull-to-refresh and a load-more handler
 * each get a listener built with this fragment, whose state is kept in public fields.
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
import com.google.android.material.chip.Chip;
import com.jilumeiyike.androidapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import com.bumptech.glide.Glide;
import app.util.common.anim.AnimUtilKt;
import app.ui.listener.util.HtmlUtils;

public class MovieListFragment extends Fragment {
	
	/**
	 * Looked up in onViewCreated, so these are null before that runs.
	 */
	public RecyclerView recyclerView;
	public SmartRefreshLayout refreshLayout;
	public ProgressBar progressBar;
	
	/**
	 * Map for the entry being parsed; a new map is made for each entry, so every element of items
	 * is a separate object.
	 */
	public HashMap<String, Object> currentItem = new HashMap<>();
	/**
	 * Parsed entries, each with the keys img, name, episode, other and url; the adapter holds this
	 * same list, not a copy.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> cachedItems = new ArrayList<>();
	/**
	 * One HTML chunk per list entry, rebuilt on each response.
	 */
	public ArrayList<String> htmlParts = new ArrayList<>();
	/**
	 * Position in htmlParts during parsing; reset to 0 before the loop and advanced together with
	 * the loop counter.
	 */
	public int partIndex;
	public int pageNumber = 1;
	/**
	 * Passed to createRequest with the ".html" suffix to form the first page request.
	 */
	public String baseUrl = "http://www.97kpz.com/dongzuo/index";
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mhys2_fragment, container, false);
	}
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = view.findViewById(R.id.rv);
		recyclerView.setItemViewCacheSize(9999);
		refreshLayout = view.findViewById(R.id.srl);
		progressBar = view.findViewById(R.id.progressbar);
		
		Chip chipFirst = view.findViewById(R.id.chip1);
		Chip chipSecond = view.findViewById(R.id.chip2);
		Chip chipThird = view.findViewById(R.id.chip3);
		Chip chipFourth = view.findViewById(R.id.chip4);
		Chip chipFifth = view.findViewById(R.id.chip5);
		Chip chipSixth = view.findViewById(R.id.chip6);
		
		// Each listener gets the fragment, then the clicked chip, then the other five; the first
		// chip takes the clicked chip's usual slot, so the order of the rest differs per line.
		chipFirst.setOnClickListener(new ChipFirstListener(this, chipFirst, chipSecond, chipThird, chipFourth, chipFifth, chipSixth));
		chipSecond.setOnClickListener(new ChipFirstListener(this, chipSecond, chipFirst, chipThird, chipFourth, chipFifth, chipSixth));
		chipThird.setOnClickListener(new ChipFirstListener(this, chipThird, chipSecond, chipFirst, chipFourth, chipFifth, chipSixth));
		chipFourth.setOnClickListener(new ChipFirstListener(this, chipFourth, chipSecond, chipThird, chipFirst, chipFifth, chipSixth));
		chipFifth.setOnClickListener(new ChipFirstListener(this, chipFifth, chipSecond, chipThird, chipFourth, chipFirst, chipSixth));
		chipSixth.setOnClickListener(new ChipFirstListener(this, chipSixth, chipSecond, chipThird, chipFourth, chipFifth, chipFirst));
		
		// When requests are blocked, nothing is fetched and the progress bar stays up, but the
		// refresh and load-more listeners below are still registered.
		if (!HtmlUtils.isRequestBlocked()) {
			HttpRequest request = AnimUtilKt.createRequest(new StringBuilder(), baseUrl, ".html", getContext(), "Charset", "UTF-8");
			request.callback = new ActivityTaskHolder() {
				
				@Override
				public void onResponse(String response, Exception error) {
					try {
						int index = 0;
						List<String> parts;
						// Clearing first means a repeated response replaces the list instead of
						// appending to it.
						currentItem.clear();
						htmlParts.clear();
						items.clear();
						// Cut the video list out of the page and split it into one part per entry
						parts = Arrays.asList(HtmlUtils.between(HtmlUtils.between(response, "<ul class=\"stui-vodlist clearfix\">", "text-center clearfix\">"), "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "<ul class=\"stui-page").split("<li class=\"col-md-6 col-sm-4 col-xs-3\">"));
						// Copied into an ArrayList because Arrays.asList returns a fixed-size
						// list.
						htmlParts = new ArrayList<String>(parts);
						partIndex = 0;
						// Runs once per chunk: with three chunks, index and partIndex go 0, 1, 2
						// and three maps are added.
						while (true) {
							if (index < htmlParts.size()) {
								currentItem = new HashMap<>();
								currentItem.put("img", HtmlUtils.between(htmlParts.get(partIndex), "data-original=\"", "\""));
								currentItem.put("name", HtmlUtils.between(htmlParts.get(partIndex), "title=\"", "\""));
								currentItem.put("episode", HtmlUtils.between(htmlParts.get(partIndex), "<span class=\"pic-text text-right\">", "</span>"));
								currentItem.put("other", HtmlUtils.between(htmlParts.get(partIndex), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
								// The href value is appended to the site root to form an absolute
								// link.
								currentItem.put("url", "http://www.97kpz.com".concat(HtmlUtils.between(htmlParts.get(partIndex), "href=\"", "\"")));
								items.add(currentItem);
								partIndex++;
								index++;
							} else break;
						}
						// A new adapter is built on every response, over the same items list.
						recyclerView.setAdapter(new ItemAdapter(items));
						recyclerView.getAdapter().notifyDataSetChanged();
						// The progress bar hides and the list shows only after a whole parse; if
						// anything throws, the catch below hides the bar and tells the failure.
						progressBar.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
					} catch (Exception ignored) {
						progressBar.setVisibility(View.GONE);
						recyclerView.setAdapter(new ItemAdapter(items));
						HtmlUtils.showLoadError(getActivity(), error);
					}
				}
			};
			request.execute();
		}
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
	}
	
	
	/**
	 * Untyped adapter that binds one item_video row per map in its list.
	 */
	public class ItemAdapter extends RecyclerView.Adapter {
		
		public ArrayList<HashMap<String, Object>> items;
		/**
		 * Reference to the enclosing fragment.
		 */
		public final MovieListFragment fragment = MovieListFragment.this;
		
		public ItemAdapter(ArrayList<HashMap<String, Object>> items) {
			this.items = items;
		}
		
		@Override
		public int getItemCount() {
			return items.size();
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			View view = holder.itemView;
			
			MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
			MaterialCardView cardview2 = view.findViewById(R.id.cardview2);
			ImageView imageView = view.findViewById(R.id.imageview1);
			TextView name = view.findViewById(R.id.textview1);
			TextView episode = view.findViewById(R.id.textview2);
			TextView other = view.findViewById(R.id.textview3);
			
			Glide.with(getContext()).load(MovieListFragment.this.items.get(position).get("img")).into(imageView);
			name.setText((CharSequence)items.get(position).get("name"));
			episode.setText((CharSequence)items.get(position).get("episode"));
			other.setText((CharSequence)items.get(position).get("other"));
			// The click listener gets the adapter, the second card and the row position.
			cardview1.setOnClickListener(new ItemClickListener(this, cardview2, position));
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent the row's root layout params are dropped, so the next line sets
			// full width and wrapped height itself.
			View view = inflater.inflate(R.layout.item_video, null);
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			return new ItemViewHolder(view);
		}
		
		/**
		 * Stores no view references, so onBindViewHolder looks each child view up again on every
		 * bind.
		 */
		public class ItemViewHolder extends RecyclerView.ViewHolder {
			public ItemViewHolder(View v) {
				super(v);
			}
		}	}
}
