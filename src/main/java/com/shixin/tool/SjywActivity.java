/*
 * Shows a fixed layout whose only wired control is the back button, handled by
 * SjywBackClickListener.
 */
package com.shixin.tool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import app.ui.listener.SjywBackClickListener;

public class SjywActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sjyw);
        findViewById(R.id.back).setOnClickListener(new SjywBackClickListener(this));
    }
}
