/*
 * Shows a scrolling list of avatar images scraped from a web page, with pull-to-refresh and
 * load-more paging. Each response's HTML is cut down to the list region, split into one block per
 * entry, and turned into maps with "img", "name" and "url" keys that fill the shared items list.
 * The first load and each refresh rebuild items and install a fresh AvatarAdapter over it.
 * Load-more fetches the next numbered page, appends its entries to that same list and notifies
 * only the inserted range. The page, index and item fields are shared by all three callbacks, and
 * no request is sent while HtmlUtils.isRequestBlocked() reports true.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;
import app.net.http.HttpRequest;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.ui.listener.util.HtmlUtils;
import app.util.common.anim.AnimUtilKt;
import com.bumptech.glide.Glide;

public class AvatarFragment2 extends Fragment {
    public SmartRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    /**
     * Scratch map for the entry being parsed; each loop pass replaces it with a new map, so
     * entries already added to items keep their own values.
     */
    public HashMap<String, Object> item = new HashMap<>();
    /**
     * Number of the page last requested: refresh resets it to 1 and load-more raises it, so after
     * two load-mores it is 3.
     */
    public int page = 1;
    /**
     * Shared parse cursor into htmlParts, also advanced by indexInc.
     */
    public int index;
    public ArrayList<String> htmlParts = new ArrayList<>();
    /**
     * Backing list shown by the adapter; it is cleared and refilled in place rather than replaced,
     * so an adapter built over it sees later appends.
     */
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    /**
     * Holds only the entries parsed from the latest load-more page, which gives the size of the
     * inserted range.
     */
    public ArrayList<HashMap<String, Object>> newItems = new ArrayList<>();
    public RecyclerView recyclerView;

    /**
     * Returns the fragment's current index and then advances it by one, so a call at index 4
     * yields 4 and leaves 5.
     */
    public static int indexInc(AvatarFragment2 fragment) {
        return fragment.index++;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager adds the returned view to
        // container itself.
        return inflater.inflate(R.layout.txdq6_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rv);
        // Keeps up to 9999 off-screen item views bound, so scrolling back can reuse them without
        // calling onBindViewHolder again.
        recyclerView.setItemViewCacheSize(9999);
        refreshLayout = view.findViewById(R.id.srl);
        progressBar = view.findViewById(R.id.progressbar);
        // The views are looked up before the first request is sent, because its callback writes to
        // recyclerView and progressBar.
        if (!HtmlUtils.isRequestBlocked()) {
            HttpRequest request = HttpRequest.create(getContext(),
                                             "https://m.woyaogexing.com/touxiang/weixin/index.html");
            request.addHeader("Charset", "UTF-8");
            request.callback = new ActivityTaskHolder() {
                    @Override
                    public void onResponse(String response, Exception error) {
                        try {
                            // Resets the shared state before parsing; items is emptied in place
                            // because any adapter already set holds this same list.
                            item.clear();
                            htmlParts.clear();
                            items.clear();
                            // Every block after the list marker holds one avatar entry
                            htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
                            // The loop reads htmlParts through index, not through i, so
                            // index must start at 0 and advance once per pass.
                            index = 0;
                            for (int i = 0; i < htmlParts.size(); i++) {
                                item = new HashMap<>();
                                item.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\"")));
                                item.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""));
                                item.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\"")));
                                items.add(item);
                                index++;
                            }
                            // The adapter is built over items itself, so it shows exactly the
                            // entries just parsed.
                            recyclerView.setAdapter(new AvatarAdapter(items));
                            recyclerView.getAdapter().notifyDataSetChanged();
                            // The spinner is hidden and the list shown only after parsing
                            // succeeds.
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {
                            // Any parse failure lands here: the spinner is hidden and an adapter
                            // is set over whatever items holds, which may be only partly filled,
                            // before the error given to the callback is shown.
                            progressBar.setVisibility(View.GONE);
                            recyclerView.setAdapter(new AvatarAdapter(items));
                            HtmlUtils.showLoadError(getActivity(), error);
                        }
                    }
                };
            request.execute();
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                    if (!HtmlUtils.isRequestBlocked()) {
                        // Refresh restarts paging, so the next load-more asks for page 2.
                        page = 1;
                        HttpRequest request = HttpRequest.create(getContext(),
                                                     "https://m.woyaogexing.com/touxiang/weixin/index.html");
                        request.addHeader("Charset", "UTF-8");
                        request.callback = new ActivityTaskHolder() {
                                @Override
                                public void onResponse(String response, Exception error) {
                                        // The refresh indicator is stopped before parsing and
                                        // reports success only when the request had no error, so
                                        // it ends even if the parsing below throws.
                                        AvatarFragment2.this.refreshLayout.finishRefresh(error == null);
                                        try {
                                            item.clear();
                                            htmlParts.clear();
                                            items.clear();
                                            // Splitting on the list marker gives one block per
                                            // entry; a slice holding two markers yields three
                                            // blocks and so three items.
                                            htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
                                            index = 0;
                                            for (int i = 0; i < htmlParts.size(); i++) {
                                                item = new HashMap<>();
                                                item.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\"")));
                                                item.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""));
                                                item.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\"")));
                                                items.add(item);
                                                index++;
                                            }
                                            recyclerView.setAdapter(new AvatarAdapter(items));
                                            recyclerView.getAdapter().notifyDataSetChanged();
                                            progressBar.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        } catch (Exception ignored) {
                                            // Unlike the first load, this failure path leaves the
                                            // progress bar as it is.
                                            recyclerView.setAdapter(new AvatarAdapter(items));
                                            HtmlUtils.showLoadError(getActivity(), error);
                                        }
                                }
                        };
                        request.execute();
                    }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                    if (!HtmlUtils.isRequestBlocked()) {
                        // The page number is raised before the URL is built, so from page 1 the
                        // request goes to the page ending in _2.html.
                        page++;
                        HttpRequest request = HttpRequest.create(getContext(),
                                                     AnimUtilKt.newStringBuilder("https://m.woyaogexing.com/touxiang/weixin/index_")
                                                                                     .append(String.valueOf(page))
                                                                                     .append(".html")
                                                                                     .toString());
                        request.addHeader("Charset", "UTF-8");
                        request.callback = new ActivityTaskHolder() {
                                @Override
                                public void onResponse(String response, Exception error) {
                                        // Stops the load-more indicator first, reporting success
                                        // only when the request had no error.
                                        AvatarFragment2.this.refreshLayout.finishLoadMore(error == null);
                                        try {
                                            item = new HashMap<>();
                                            htmlParts.clear();
                                            // Only newItems is emptied: the entries already on
                                            // screen stay, and the new page is collected
                                            // separately.
                                            newItems.clear();
                                            htmlParts = new ArrayList<>(Arrays.asList(HtmlUtils.between(response, "<div class=\"m-pic-list\">", "</ul>").split("<div class=\"m-pic-list\">")));
                                            index = 0;
                                            for (int i = 0; i < htmlParts.size(); i++) {
                                                item = new HashMap<>();
                                                item.put("img", "http:".concat(HtmlUtils.between(htmlParts.get(index), "data-src=\"", "\"")));
                                                item.put("name", HtmlUtils.between(htmlParts.get(index), "title=\"", "\""));
                                                item.put("url", "https://m.woyaogexing.com".concat(HtmlUtils.between(htmlParts.get(index), "<a href=\"", "\"")));
                                                newItems.add(item);
                                                index++;
                                            }
                                            // Appends after the existing entries; with 20 items
                                            // and 15 new ones, items grows to 35 and the range
                                            // inserted starts at 20 with a count of 15.
                                            items.addAll(newItems);
                                            recyclerView.getAdapter().notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
                                            progressBar.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        } catch (Exception ignored) {
                                            // the page that failed is asked for again next time
                                            page--;
                                        }
                                }
                        };
                        request.execute();
                    }
            }
        });
    }

    /**
     * Binds each entry map to an item_txdq card showing its name and image.
     */
    public class AvatarAdapter extends RecyclerView.Adapter {
        public ArrayList<HashMap<String, Object>> data;
        public final AvatarFragment2 fragment = AvatarFragment2.this;

        public class AvatarHolder extends RecyclerView.ViewHolder {
            public AvatarHolder(View v) {
                    super(v);
            }
        }

        public AvatarAdapter(ArrayList<HashMap<String, Object>> list) {
            // Keeps the given list itself rather than a copy, so entries appended to items appear
            // after a notify.
            data = list;
        }

        @Override
        public int getItemCount() {
            // The count follows the live list, so it already includes entries appended before
            // notifyItemRangeInserted runs.
            return data.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Child views are looked up on every bind because AvatarHolder keeps no references to
            // them.
            View view = ((AvatarHolder) holder).itemView;
            MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
            TextView txt1 = view.findViewById(R.id.txt1);
            ImageView tp1 = view.findViewById(R.id.tp1);
            // The cast relies on "name" holding a string, which every parse loop stores.
            txt1.setText((CharSequence) data.get(position).get("name"));
            // Glide fetches the address stored under "img" into tp1, using the fragment's context.
            Glide.with(getContext()).load(data.get(position).get("img")).into(tp1);
            // A new listener on each bind carries this adapter and the position being bound.
            cardview1.setOnClickListener(new VideoItemClickListener2(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) AnimUtilKt.getSystemService(parent, Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root's layout attributes from the XML, so the
            // next lines set full width and wrapped height by hand.
            View view = inflater.inflate(R.layout.item_txdq, null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new AvatarHolder(view);
        }
    }
}
