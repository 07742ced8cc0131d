/*
 * Routes a click on the search screen's back button to the activity's onBackPressed, so it behaves
 * like the system back key.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.SearchActivity;

// ==================== 返回按钮监听器 ====================

/**
 * 返回按钮监听器
 */
public final class SearchBackClickListener implements View.OnClickListener {
    
    public final SearchActivity activity;
    
    public SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
