/*
 * Video list screen for a single site, with paging and search. load() resets page to 1, turns
 * load-more back on, shows the loading dialog and requests the first list page. Different
 * callbacks are used for the first load, for refresh and for an empty search. Load-more bumps
 * `page` and fetches the next page into MhysResultCallback. A non-empty keyword fetches the search
 * page with load-more turned off. Every request goes through request(), which adds a UTF-8 Charset
 * header. Whenever HtmlUtils.isRequestBlocked() is true, none of these steps changes any state.
 * ResultAdapter shows the rows as cards.
 */
package com.shixin.tool;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.jilumeiyike.androidapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.ChokListLoadTask;
import app.ui.listener.ChokListLoadTask2;
import app.ui.listener.MhysResultCallback;
import app.ui.listener.PageLoadCallback;
import app.ui.listener.ResultCardClickListener;
import app.ui.listener.SearchResultLoader;
import app.ui.listener.util.HtmlUtils;

/**
 * www.chok8.com's recommended videos: pages of video cards, pull-up for the next; a card opens its
 * detail. A keyword searches the site; searching with none shows the list again.
 */
public class Mhys1Activity extends AppCompatActivity {
    /** The list page's address without ".html"; page N above 1 adds "_N". */
    static final String LIST = "https://www.chok8.com/tuijian/index";

    public RecyclerView recyclerView;
    public EditText keywordInput;
    public SmartRefreshLayout refreshLayout;
    public HashMap<String, Object> item = new HashMap<>();
    public HashMap<String, Object> currentItem = new HashMap<>();
    public ArrayList<String> htmlItems = new ArrayList<>();
    public ArrayList<String> items = new ArrayList<>();
    public ArrayList<String> parts = new ArrayList<>();
    /** The rows shown. */
    public ArrayList<HashMap<String, Object>> resultList = new ArrayList<>();
    /** The rows of the page last appended. */
    public ArrayList<HashMap<String, Object>> resultItems = new ArrayList<>();
    /**
     * The number of the last list page requested; 1 is the page without a suffix.
     */
    public int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mhys1);
        recyclerView = findViewById(R.id.rv);
        refreshLayout = findViewById(R.id.srl);
        load(new ChokListLoadTask(this));
        refreshLayout.setOnRefreshListener(layout -> {
            // The indicator is closed at once instead of waiting for the response, and the loading
            // dialog from load() shows progress instead.
            layout.finishRefresh();
            load(new ChokListLoadTask2(this));
        });
        keywordInput = findViewById(R.id.keywordInput);
        findViewById(R.id.search).setOnClickListener(v -> {
            String keyword = keywordInput.getText().toString();
            // An empty keyword, which whitespace does not count as, shows the recommended list
            // again and turns load-more back on through load().
            if (keyword.isEmpty()) {
                load(new PageLoadCallback(this));
            } else if (!HtmlUtils.isRequestBlocked()) {
                // Load-more only knows how to fetch list pages, so it is turned off while search
                // results are shown.
                refreshLayout.setEnableLoadMore(false);
                HtmlUtils.showLoading(this);
                // The keyword is URL-encoded, so "a b" is sent as "a%20b".
                request("https://www.chok8.com/vodsearch/-------------.html?wd=" + Uri.encode(keyword) + "&submit=", new SearchResultLoader(this));
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (!HtmlUtils.isRequestBlocked()) {
                // The counter goes up before the request is sent, so from page 1 the next page is
                // "index_2.html". It stays unchanged when requests are blocked.
                page++;
                request(LIST + "_" + page + ".html", new MhysResultCallback(this));
            }
        });
    }

    /** The first page again, behind the loading dialog, with its load more. */
    void load(ActivityTaskHolder callback) {
        if (!HtmlUtils.isRequestBlocked()) {
            page = 1;
            // This undoes a search's setEnableLoadMore(false), which is why every return to the
            // list goes through here.
            refreshLayout.setEnableLoadMore(true);
            HtmlUtils.showLoading(this);
            request(LIST + ".html", callback);
        }
    }

    void request(String address, ActivityTaskHolder callback) {
        HttpRequest request = HttpRequest.create(this, address);
        request.addHeader("Charset", "UTF-8");
        request.callback = callback;
        request.execute();
    }

    /** Video cards (item_video) of the rows: picture, name, name1 and name2; a tap opens the detail. */
    public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Refers to the enclosing activity, so the adapter can only be made from inside an
         * Mhys1Activity.
         */
        public final Mhys1Activity activity = Mhys1Activity.this;
        public final ArrayList<HashMap<String, Object>> data;

        public ResultAdapter(ArrayList<HashMap<String, Object>> data) {
            this.data = data;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View view = holder.itemView;
            MaterialCardView cardview2 = view.findViewById(R.id.cardview2);
            // Each row needs "img" for Glide and "name", "name1" and "name2" as CharSequence
            // values, or null. A value of any other type fails the cast while binding.
            Glide.with(activity).load(data.get(position).get("img")).into((ImageView) view.findViewById(R.id.imageview1));
            ((TextView) view.findViewById(R.id.textview1)).setText((CharSequence) data.get(position).get("name"));
            ((TextView) view.findViewById(R.id.textview2)).setText((CharSequence) data.get(position).get("name1"));
            ((TextView) view.findViewById(R.id.textview3)).setText((CharSequence) data.get(position).get("name2"));
            // The click is set on cardview1, while cardview2 and the position are passed on to the
            // listener.
            view.findViewById(R.id.cardview1).setOnClickListener(new ResultCardClickListener(this, cardview2, position));
        }
    }
}
