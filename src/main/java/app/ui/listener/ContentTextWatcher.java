/*
 * Mirrors the text field into TpwzActivity.content on every edit; only afterTextChanged does any
 * work.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.shixin.tool.TpwzActivity;

/** Keeps the activity's content equal to the text field. */
public final class ContentTextWatcher implements TextWatcher {
    public final TpwzActivity activity;

    public ContentTextWatcher(TpwzActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The whole text is copied each time: typing a then b sets content to "a" then "ab", and
        // clearing the field sets it to an empty string.
        activity.content = s.toString();
    }
}
