/*
 * Screen with one output field and a copy button. The field is public so ClipboardCopyListener,
 * which gets the activity, can read it.
 */
package com.shixin.tool;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import app.ui.listener.ClipboardCopyListener;

public class MnywActivity extends AppCompatActivity {
    public EditText outputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnyw);
        outputText = findViewById(R.id.outputText);
        findViewById(R.id.copy).setOnClickListener(new ClipboardCopyListener(this));
    }
}
