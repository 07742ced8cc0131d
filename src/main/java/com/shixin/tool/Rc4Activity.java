/*
 * A screen for RC4-encrypting text with a key, where onCreate binds the input, key and result
 * views and attaches Rc4EncryptClickListener and CopyClickListener, each given this activity.
 */
package com.shixin.tool;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jilumeiyike.androidapp.R;

import app.ui.listener.CopyClickListener;
import app.ui.listener.Rc4EncryptClickListener;

public class Rc4Activity extends AppCompatActivity {
    /**
     * The views are public fields, so the listeners, which live in another package and are given
     * this activity, can reach them.
     */
    public TextInputEditText input;
    public TextInputEditText keyInput;
    public TextInputLayout inputLayout;
    public TextInputLayout keyLayout;
    public TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc4);
        input = findViewById(R.id.input);
        keyInput = findViewById(R.id.keyInput);
        inputLayout = findViewById(R.id.inputLayout);
        keyLayout = findViewById(R.id.keyLayout);
        resultView = findViewById(R.id.resultView);
        findViewById(R.id.encrypt).setOnClickListener(new Rc4EncryptClickListener(this));
        findViewById(R.id.copy).setOnClickListener(new CopyClickListener(this));
    }
}
