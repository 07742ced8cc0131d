/*
 * A keyword search screen whose onCreate binds the input and the list, then fills them from two
 * overridable hooks: adapter for the list and searchListener for the search button. The defaults
 * give SongAdapter over items and KpzSearchClickListener. Sou1Activity and Sou2Activity override
 * one or both hooks.
 */
package com.shixin.tool;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jilumeiyike.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.listener.KpzSearchClickListener;

/** Keyword search of www.97kpz.com; a result card opens its detail. The other searches extend it. */
public class SouActivity extends AppCompatActivity {
    public TextInputEditText keywordInput;
    public TextInputLayout keywordLayout;
    public RecyclerView list;
    /**
     * One list shared by the adapter and, through this public field, by any listener given the
     * activity.
     */
    public final ArrayList<HashMap<String, Object>> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sou);
        keywordInput = findViewById(R.id.keywordInput);
        keywordLayout = findViewById(R.id.keywordLayout);
        list = findViewById(R.id.list);
        // list and items are already set when the hooks run, so overrides may use them.
        list.setAdapter(adapter());
        findViewById(R.id.search).setOnClickListener(searchListener());
    }

    protected RecyclerView.Adapter<?> adapter() {
        return new Sou2Activity.SongAdapter(this, items);
    }

    protected View.OnClickListener searchListener() {
        return new KpzSearchClickListener(this);
    }
}
