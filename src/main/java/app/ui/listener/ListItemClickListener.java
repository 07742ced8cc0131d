/*
 * Handles taps on rows of the hot list. The item at the tapped position in the activity's
 * hotAdapter items is passed to AppState's add, then handed with the activity to
 * ItemLauncher.launch.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.SearchActivity;

import app.ui.listener.data.AppState;
import app.ui.listener.manager.ItemLauncher;
import app.ui.listener.util.ItemClickListener;

/**
 * 热门项点击监听器
 */
public final class ListItemClickListener implements ItemClickListener {
    
    public final SearchActivity activity;
    
    public ListItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(View view, int position) {
        // 处理热门项点击事件
        AppState.getInstance().add(activity.hotAdapter.items.get(position));
        ItemLauncher.launch(
            activity, 
            activity.hotAdapter.items.get(position)
        );
    }
}
