/*
 * Handles taps on search results. The item at the tapped position in searchAdapter.items is passed
 * to AppState's add, then launched through ItemLauncher with the activity.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.SearchActivity;

import app.ui.listener.data.AppState;
import app.ui.listener.manager.ItemLauncher;
import app.ui.listener.util.ItemClickListener;

// ==================== 列表项点击监听器 ====================

/**
 * 搜索结果项点击监听器
 */
public final class SearchItemClickListener implements ItemClickListener {
    
    public final SearchActivity activity;
    
    public SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The position indexes items twice, so it must be valid for the adapter's current list.
     */
    @Override
    public final void onItemClick(View view, int position) {
        // 处理搜索结果项点击事件
        AppState.getInstance().add(activity.searchAdapter.items.get(position));
        ItemLauncher.launch(
            activity, 
            activity.searchAdapter.items.get(position)
        );
    }
}
