package com.shixin.tool;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jilumeiyike.androidapp.R;

import app.ui.listener.BackPressTswbListener;
import app.ui.listener.CopyTextListener;
import app.ui.listener.ReplaceTextListener;

public class TswbActivity extends AppCompatActivity {
    public TextInputEditText sourceView;
    public AutoCompleteTextView targetInput;
    public TextInputLayout targetLayout;
    public TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tswb);
        sourceView = findViewById(R.id.sourceView);
        targetInput = findViewById(R.id.targetInput);
        targetLayout = findViewById(R.id.targetLayout);
        resultView = findViewById(R.id.resultView);
        findViewById(R.id.back).setOnClickListener(new BackPressTswbListener(this));
        findViewById(R.id.replace).setOnClickListener(new ReplaceTextListener(this));
        findViewById(R.id.copy).setOnClickListener(new CopyTextListener(this));
    }
}
