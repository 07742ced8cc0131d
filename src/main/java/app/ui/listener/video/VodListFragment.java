/*
 * Shows a list of video cards scraped from a listing page. onViewCreated finds the views and wires
 * four category chips, then, unless HtmlUtils reports requests blocked, sends a request for the
 * first page and parses the reply in its callback. The HTML is cut down to the card block and
 * split into one chunk per card, and each chunk becomes a map of img, name, episode, other and url
 * strings in items. VideoAdapter binds those maps to item_video cards whose clicks go to
 * ItemClickListener. The public fields are state shared with the chip, refresh and load-more
 * listeners, which each receive this fragment.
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

import app.util.common.anim.AnimUtilKt;
import com.bumptech.glide.Glide;
import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

public class VodListFragment extends Fragment {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    /**
     * Doubles as the counter of the parse loop, so after a full parse it equals the number of card
     * chunks; incrementPageIndex also advances it.
     */
    public int pageIndex;
    public HashMap<String, Object> currentItem = new HashMap<>();
    public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> cachedItems = new ArrayList<>();
    public ArrayList<String> lines = new ArrayList<>();
    public int page = 1;
    /**
     * Passed together with ".html" to createRequest to build the first request.
     */
    public String baseUrl = "http://www.97kpz.com/guochan/index";

    /**
     * Post-increment: the value before the step is returned, e.g. 3 is returned and pageIndex
     * becomes 4.
     */
    public static int incrementPageIndex(VodListFragment fragment) {
        return fragment.pageIndex++;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mhys3_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化控件
        recyclerView = view.findViewById(R.id.rv);
        // A very large view cache keeps bound card views for reuse instead of sending them back to
        // the pool, at the cost of memory on long lists.
        recyclerView.setItemViewCacheSize(9999);
        refreshLayout = view.findViewById(R.id.srl);
        progressBar = view.findViewById(R.id.progressbar);

        Chip chip1 = view.findViewById(R.id.chip1);
        Chip chip2 = view.findViewById(R.id.chip2);
        Chip chip3 = view.findViewById(R.id.chip3);
        Chip chip4 = view.findViewById(R.id.chip4);
        Chip chip5 = view.findViewById(R.id.chip5);
        Chip chip6 = view.findViewById(R.id.chip6);

        // Each listener gets the clicked chip first and the other three chips of the group after
        // it.
        chip1.setOnClickListener(new ChipFirstListener(this, chip1, chip2, chip3, chip4));
        chip2.setOnClickListener(new ChipFirstListener(this, chip2, chip1, chip3, chip4));
        chip3.setOnClickListener(new ChipFirstListener(this, chip3, chip2, chip1, chip4));
        chip4.setOnClickListener(new ChipFirstListener(this, chip4, chip2, chip3, chip1));

        // 网络请求
        if (!HtmlUtils.isRequestBlocked()) {
            // 构建请求
            HttpRequest request = AnimUtilKt.createRequest(new StringBuilder(), baseUrl, ".html", getContext(), "Charset", "UTF-8");
            // 定义回调
            request.callback = new ActivityTaskHolder() {
                // error is only used in the catch branch; on a successful parse it is not looked
                // at.
                @Override
                public void onResponse(final String response, final Exception error) {
                    // Any exception in parsing or view updates ends in the catch, which hides the
                    // progress bar and tells the failure; the list is shown only after a whole parse.
                    try {
                        // 清空所有列表和中间结果
                        currentItem.clear();
                        lines.clear();
                        // items is emptied in place so the same list object is refilled. In the
                        // next step the outer between keeps the vodlist block, the inner one
                        // starts after the first card tag, and splitting on that tag gives one
                        // chunk per card: three cards give three chunks, the first without its tag
                        // because between already dropped it.
                        items.clear();
                        // 提取
                        lines = new ArrayList<>(Arrays.asList(HtmlUtils.between(HtmlUtils.between(
                                response, "<ul class=\"stui-vodlist clearfix\">", "text-center clearfix\">"), "<li class=\"col-md-6 col-sm-4 col-xs-3\">", "<ul class=\"stui-page").split("\\<li class\\=\"col\\-md\\-6 col\\-sm\\-4 col\\-xs\\-3\"\\>")));
                        // 遍历每一个
                        for (pageIndex = 0; pageIndex < lines.size(); pageIndex++) {
                            // 实例化
                            currentItem = new HashMap<>();
                            // 往当前的 item 里面放东西
                            currentItem.put("img", HtmlUtils.between(lines.get(pageIndex), "data-original=\"", "\""));
                            // Every value stored here comes from between or concat, so it is a
                            // String and the CharSequence and String casts on read hold.
                            currentItem.put("name", HtmlUtils.between(lines.get(pageIndex), "title=\"", "\""));
                            // name, episode and other later fill textview1, textview2 and
                            // textview3 in onBindViewHolder.
                            currentItem.put("episode", HtmlUtils.between(lines.get(pageIndex), "<span class=\"pic-text text-right\">", "</span>"));
                            currentItem.put("other", HtmlUtils.between(lines.get(pageIndex), "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
                            // The href is joined to the site root, e.g. "/v/12.html" becomes the
                            // root followed by "/v/12.html".
                            currentItem.put("url", "http://www.97kpz.com".concat(HtmlUtils.between(lines.get(pageIndex), "href=\"", "\"")));
                            // 把 item 加入到列表里
                            items.add(currentItem);
                        }
                        // 加载完了就设置适配器，设置视频适配器
                        recyclerView.setAdapter(new VideoAdapter(items));
                        recyclerView.getAdapter().notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } catch (final Exception ignored) {
                        progressBar.setVisibility(View.GONE);
                        // Cards parsed before the failure stay in items and still get an adapter,
                        // e.g. two of five if the third chunk threw; the list's visibility is not
                        // changed here.
                        recyclerView.setAdapter(new VideoAdapter(items));
                        HtmlUtils.showLoadError(getActivity(), error);
                    }
                }
            };
            request.execute();
        }

        // Both listeners are attached whether or not the request was sent, and work on this
        // fragment's shared fields.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
    }

    // 视频列表适配器
    public class VideoAdapter extends RecyclerView.Adapter {
        // 数据集合
        public ArrayList<HashMap<String, Object>> items;
        /**
         * Exposes the owning fragment to listeners that receive this adapter, for the context and
         * for starting activities.
         */
        public final VodListFragment fragment = VodListFragment.this;

        // 构造器
        public VideoAdapter(ArrayList<HashMap<String, Object>> items) {
            this.items = items;
        }

        // 创建ViewHolder
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 使用 LayoutInflater 实例化视频布局
            LayoutInflater inflater = (LayoutInflater) AnimUtilKt.getSystemService(parent, Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout's own root params are dropped; the next
            // line sets full width and wrapped height instead.
            View layout = inflater.inflate(R.layout.item_video, null);
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            ));
            // 返回一个视频ViewHolder
            return new VideoViewHolder(layout);
        }

        // 返回具体数量
        @Override
        public int getItemCount() {
            // Counts the adapter's own list, which after a parse is the fragment's items object.
            return items.size();
        }

        // 绑定数据
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // 获取具体的视频布局
            View view = holder.itemView;
            // 获取视频布局上的各个控件
            MaterialCardView cardview1 = view.findViewById(R.id.cardview1);
            // cardview2 is only handed to the click listener; the click is attached to cardview1.
            MaterialCardView cardview2 = view.findViewById(R.id.cardview2);
            ImageView imageview1 = view.findViewById(R.id.imageview1);
            TextView textview1 = view.findViewById(R.id.textview1);
            TextView textview2 = view.findViewById(R.id.textview2);
            TextView textview3 = view.findViewById(R.id.textview3);
            // 设置每个控件的内容
            Glide
                    .with(getContext())
                    .load(VodListFragment.this.items.get(position).get("img"))
                    .into(imageview1);
            // The casts hold because the parse stores only Strings under these keys.
            textview1.setText((CharSequence) items.get(position).get("name"));
            textview2.setText((CharSequence) items.get(position).get("episode"));
            textview3.setText((CharSequence) items.get(position).get("other"));
            // 设置点击事件
            cardview1.setOnClickListener(new ItemClickListener(this, cardview2, position));
        }

        // 视频ViewHolder
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            // 构造器
            public VideoViewHolder(View itemView) {
                // Caches no child views; onBindViewHolder looks each one up by id on every bind.
                super(itemView);
            }
        }
    }
}
