/*
 * Encodes the activity's input text as UTF-8 bytes to Base64 on click and writes the result to the
 * output field; empty input sets an error on the input layout instead.
 */
package app.ui.listener;

import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.util.common.anim.AnimUtilKt;

import com.shixin.tool.Base64Activity;

import java.io.UnsupportedEncodingException;

public final class Base64EncodeClickListener implements android.view.View.OnClickListener {
    public final Base64Activity activity;

    @Override
    public final void onClick(View v) {
        if (AnimUtilKt.isEmpty(activity.input)) {
            // The error stays enabled; this listener does not clear it when a later input is
            // non-empty.
            activity.inputLayout.setError("请输入内容");
            activity.inputLayout.setErrorEnabled(true);
        } else {
            try {
                AutoCompleteTextView output = this.activity.output;
                String text = this.activity.input.getText().toString();
                String encoded;
                try {
                    // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline.
                    encoded = Base64.encodeToString(text.getBytes("UTF-8"), Base64.DEFAULT);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An unsupported charset leaves the output empty instead of showing an old
                    // result.
                    encoded = "";
                }
                output.setText(encoded);
            } catch (Exception ignored) {
            }
        }
    }

    public Base64EncodeClickListener(Base64Activity activity) {
        this.activity = activity;
    }
}
