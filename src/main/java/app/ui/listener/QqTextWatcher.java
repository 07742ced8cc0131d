/*
 * Clears the input layout's error as soon as the text changes.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.shixin.tool.MainActivity;

/** Clears the QQ field's error while the user types. */
public final class QqTextWatcher implements TextWatcher {
    public final MainActivity activity;
    public final TextInputLayout inputLayout;

    public QqTextWatcher(MainActivity activity, TextInputLayout inputLayout) {
        this.activity = activity;
        this.inputLayout = inputLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any keystroke hides the error; it shows again only when it is set anew.
        inputLayout.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
