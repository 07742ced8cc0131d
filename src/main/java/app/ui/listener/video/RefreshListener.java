/*
 * Pull-to-refresh handler shared by the four video list fragments. Each public constructor packs
 * three things into the private one: the fragment, a supplier that resets that fragment's own page
 * counter and yields its first-page address, and the callback that will handle the response.
 * onRefresh calls the supplier and hands its address to PageCallback.request, which adds ".html".
 * The reset therefore happens only when a request really goes out. Fragments that use PageCallback
 * get one with `more` false, so the fetched page replaces their list.
 */
package app.ui.listener.video;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.function.Supplier;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

/** Pull to refresh of a video page: its page counter back to 1, its first page asked for again. */
public class RefreshListener implements OnRefreshListener {
    public final Fragment fragment;
    /** Resets the page counter and gives the first page's address without ".html". */
    public final Supplier<String> firstPage;
    public final ActivityTaskHolder callback;

    public RefreshListener(VideoListFragment fragment) {
        this(fragment, () -> {
            fragment.page = 1;
            return "http://www.97kpz.com/dm/index";
        }, new PageCallback(fragment.refreshLayout, fragment.recyclerView, fragment.items, false));
    }

    public RefreshListener(MovieListFragment fragment) {
        this(fragment, () -> {
            fragment.pageNumber = 1;
            return fragment.baseUrl;
        }, new PageCallback(fragment.refreshLayout, fragment.recyclerView, fragment.items, false));
    }

    public RefreshListener(VideoListFragment2 fragment) {
        this(fragment, () -> {
            fragment.page = 1;
            return "http://www.97kpz.com/zy/index";
        }, new LoadVideosCallback(fragment));
    }

    public RefreshListener(VodListFragment fragment) {
        this(fragment, () -> {
            fragment.page = 1;
            return fragment.baseUrl;
        }, new VodListRefresh(fragment));
    }

    /**
     * The fragment is kept only as the Fragment needed to get a Context for the request; the
     * fragment-specific work is all in the supplier and the callback.
     */
    private RefreshListener(Fragment fragment, Supplier<String> firstPage, ActivityTaskHolder callback) {
        this.fragment = fragment;
        this.firstPage = firstPage;
        this.callback = callback;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // When requests are blocked, nothing happens: the supplier is not called, so the page
        // counter keeps its value.
        if (!HtmlUtils.isRequestBlocked()) {
            PageCallback.request(fragment, firstPage.get(), callback);
        }
    }
}
