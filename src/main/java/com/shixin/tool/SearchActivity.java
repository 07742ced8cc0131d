/*
 * Searches the app's tools by typed text and shows past searches when any exist. Two
 * SearchResultAdapters back two lists: hotAdapter feeds the history list from AppState and
 * searchAdapter feeds the result list, each with its own click listener. Typing goes through
 * SearchTextWatcher, and the back and clear buttons each have their own listener.
 */
package com.shixin.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jilumeiyike.androidapp.R;

import java.util.ArrayList;

import app.ui.listener.ClearSearchListener;
import app.ui.listener.ListItemClickListener;
import app.ui.listener.SearchBackClickListener;
import app.ui.listener.SearchItemClickListener;
import app.ui.listener.SearchTextWatcher;
import app.ui.listener.adapter.SearchResultAdapter;
import app.ui.listener.data.AppState;

/** Tool search: typed text filters the tool names; with no text, the history shows. */
public class SearchActivity extends AppCompatActivity {
    public View historyLayout;
    public RecyclerView resultList;
    public SearchResultAdapter hotAdapter;
    public SearchResultAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        historyLayout = findViewById(R.id.historyLayout);
        resultList = findViewById(R.id.resultList);
        hotAdapter = new SearchResultAdapter(new ArrayList<>(), new ListItemClickListener(this));
        searchAdapter = new SearchResultAdapter(new ArrayList<>(), new SearchItemClickListener(this));
        ((RecyclerView) findViewById(R.id.historyList)).setAdapter(hotAdapter);
        resultList.setAdapter(searchAdapter);
        findViewById(R.id.back).setOnClickListener(new SearchBackClickListener(this));
        findViewById(R.id.clear).setOnClickListener(new ClearSearchListener(this));
        ((EditText) findViewById(R.id.searchInput)).addTextChangedListener(new SearchTextWatcher(this));
        // The history must load before visibility is decided, because the check below reads
        // hotAdapter.items.
        loadHistory();
        // With no stored history, the whole history section is hidden instead of being shown
        // empty.
        historyLayout.setVisibility(hotAdapter.items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the stored history in the history list. */
    public void loadHistory() {
        // Replaces the adapter's list reference with the one from AppState and then redraws. It
        // can be called again to refresh the list later.
        hotAdapter.items = AppState.getInstance().getHistoryList();
        hotAdapter.notifyDataSetChanged();
    }
}
