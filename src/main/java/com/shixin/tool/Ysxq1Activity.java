package com.shixin.tool;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

/** A video's detail: its name and address, from the extras it is opened with. */
public class Ysxq1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysxq);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.url)).setText(getIntent().getStringExtra("url"));
    }
}
