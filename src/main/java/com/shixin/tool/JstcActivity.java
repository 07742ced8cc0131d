/*
 * Static help screen that only shows its layout and closes when the back button is pressed.
 */
package com.shixin.tool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import app.ui.listener.FinishClickListener;

public class JstcActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jstc);
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
    }
}
