/*
 * Handles a pull-up on four list fragments. Each constructor builds a Supplier that moves that
 * fragment's own page counter up by one and returns the next page's address. It also picks the
 * callback that takes the result: PageCallback for three fragments, VodListLoadMore for
 * VodListFragment. onLoadMore then hands both to PageCallback.request.
 */
package app.ui.listener.video;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.function.Supplier;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

/** Pull-up of a video page: its page counter one up, that page asked for to be appended. */
public class LoadMoreListener implements OnLoadMoreListener {
    public final Fragment fragment;
    /** Raises the page counter and gives that page's address without ".html". */
    public final Supplier<String> nextPage;
    public final ActivityTaskHolder callback;

    public LoadMoreListener(VideoListFragment fragment) {
        // The pre-increment moves the counter before the address is built, so with page 1 the
        // first pull asks for index_2 of the dm list.
        this(fragment, () -> "http://www.97kpz.com/dm/index_" + ++fragment.page,
                new PageCallback(fragment.refreshLayout, fragment.recyclerView, fragment.items, true));
    }

    public LoadMoreListener(MovieListFragment fragment) {
        this(fragment, () -> fragment.baseUrl + "_" + ++fragment.pageNumber,
                new PageCallback(fragment.refreshLayout, fragment.recyclerView, fragment.items, true));
    }

    public LoadMoreListener(VideoListFragment2 fragment) {
        this(fragment, () -> "http://www.97kpz.com/zy/index_" + ++fragment.page,
                new PageCallback(fragment.refreshLayout, fragment.recyclerView, fragment.items, true));
    }

    public LoadMoreListener(VodListFragment fragment) {
        this(fragment, () -> fragment.baseUrl + "_" + ++fragment.page, new VodListLoadMore(fragment));
    }

    private LoadMoreListener(Fragment fragment, Supplier<String> nextPage, ActivityTaskHolder callback) {
        this.fragment = fragment;
        this.nextPage = nextPage;
        this.callback = callback;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter moves only inside nextPage.get(), so a pull while requests are held back
        // leaves it unchanged.
        if (!HtmlUtils.isRequestBlocked()) {
            PageCallback.request(fragment, nextPage.get(), callback);
        }
    }
}
