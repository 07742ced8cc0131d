/*
 * Click handler that stores an empty string as the saved search history and then has the search
 * activity reload its history view.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.SearchActivity;

import app.ui.listener.data.AppState;

/**
 * SearchActivity点击事件-点击清除搜索记录
 */
public class ClearSearchListener implements View.OnClickListener {
    public final SearchActivity activity;
    public ClearSearchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The save runs before loadHistory so the reload reads the value just stored.
        AppState.getInstance().saveHistory("");
        activity.loadHistory();
    }
}
