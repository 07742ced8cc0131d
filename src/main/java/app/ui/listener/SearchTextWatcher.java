/*
 * Filters tool names live as the user types. Blank input shows the saved history if there is any.
 * Otherwise the nine tool groups are merged into a shared list, and every name containing the
 * trimmed text goes to the result adapter. The history and result panels swap visibility according
 * to which one has content.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.shixin.tool.SearchActivity;

import app.ui.listener.adapter.SearchResultAdapter;
import app.ui.listener.data.AppState;
import app.ui.listener.data.Navigator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 搜索文本变化监听-实时根据用户输入的内容进行过滤
 */
public class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;
    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 文本变化时不需要实现任何操作，但必须保留此方法以满足接口的要求
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes input of only spaces count as empty, so "  " shows history instead of
        // filtering.
        String filterText = s.toString().trim();

        if (filterText.isEmpty()) {
            if (AppState.getInstance().getHistoryList().size() > 0) {
                activity.historyLayout.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
            } else {
                activity.historyLayout.setVisibility(View.GONE);
                activity.resultList.setVisibility(View.GONE);
            }
            // loadHistory runs in both branches, and the return skips the filtering below.
            activity.loadHistory();
            return;
        }

        // allTools is a shared static list rebuilt from all nine groups on every change; clearing
        // it first stops names from piling up as duplicates.
        Navigator.allTools.clear();
        Navigator.allTools.addAll(Arrays.asList(Navigator.firstGroup));
        Navigator.allTools.addAll(Arrays.asList(Navigator.secondGroup));
        Navigator.allTools.addAll(Arrays.asList(Navigator.thirdGroup));
        Navigator.allTools.addAll(Arrays.asList(Navigator.fourthGroup));
        Navigator.allTools.addAll(Arrays.asList(Navigator.fifthGroup));
        Navigator.allTools.addAll(Arrays.asList(Navigator.sixthGroup));
        Navigator.allTools.addAll(Arrays.asList(Navigator.seventhGroup));
        Navigator.allTools.addAll(Arrays.asList(Navigator.eighthGroup));
        Navigator.allTools.addAll(Arrays.asList(Navigator.ninthGroup));
        ArrayList<String> filteredResult = new ArrayList<>();
        for (String tool : Navigator.allTools) {
            // Matching is a case-sensitive substring test: typing "ab" matches "xaby" but not
            // "AB".
            if (tool.contains(filterText)) {
                filteredResult.add(tool);
            }
        }

        if (filteredResult.size() > 0) {
            activity.historyLayout.setVisibility(View.GONE);
            activity.resultList.setVisibility(View.VISIBLE);
            SearchResultAdapter adapter = activity.searchAdapter;
            // The adapter's list is replaced rather than appended to, and notifyDataSetChanged
            // redraws it.
            adapter.items = filteredResult;
            adapter.notifyDataSetChanged();
        } else {
            // With no match the results hide; history shows only if entries exist.
            if (AppState.getInstance().getHistoryList().size() > 0) {
                activity.historyLayout.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
            } else {
                // With no history, only the result list is hidden, and historyLayout keeps
                // whatever visibility it already had.
                activity.resultList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 变化前不需要实现任何操作，但必须保留此方法以满足接口的要求
    }

}
