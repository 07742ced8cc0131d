/*
 * A screen that converts entered text through SuperscriptClickListener and copies the result
 * through CopyResultClickListener; onCreate only binds the views and wires these listeners and the
 * back button.
 */
package com.shixin.tool;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jilumeiyike.androidapp.R;

import app.ui.listener.BackClickListener;
import app.ui.listener.CopyResultClickListener;
import app.ui.listener.SuperscriptClickListener;

public class SxbActivity extends AppCompatActivity {
    /**
     * These fields are public so the listeners in another package, which are given this activity,
     * can reach the input and result views.
     */
    public TextInputEditText editText;
    public TextInputLayout inputLayout;
    public TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxb);
        editText = findViewById(R.id.editText);
        inputLayout = findViewById(R.id.inputLayout);
        resultView = findViewById(R.id.resultView);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.convert).setOnClickListener(new SuperscriptClickListener(this));
        findViewById(R.id.copy).setOnClickListener(new CopyResultClickListener(this));
    }
}
