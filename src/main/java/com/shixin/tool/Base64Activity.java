/*
 * Base64 tool screen. It inflates the layout and puts the input field, its layout and the output
 * view into public fields. It then gives the activity itself to the back, encode and copy click
 * listeners. Those fields are set in onCreate before any button can be pressed, so a listener's
 * click handler always sees them filled.
 */
package com.shixin.tool;

import android.os.Bundle;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jilumeiyike.androidapp.R;

import app.ui.listener.Base64CopyClickListener;
import app.ui.listener.Base64EncodeClickListener;
import app.ui.listener.BackClickListener;

public class Base64Activity extends AppCompatActivity {
    public TextInputEditText input;
    public TextInputLayout inputLayout;
    public AutoCompleteTextView output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base64);
        input = findViewById(R.id.input);
        inputLayout = findViewById(R.id.inputLayout);
        output = findViewById(R.id.output);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.encode).setOnClickListener(new Base64EncodeClickListener(this));
        findViewById(R.id.copy).setOnClickListener(new Base64CopyClickListener(this));
    }
}
