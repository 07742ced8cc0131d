/*
 * Transforms the text of the TswbActivity source view into its result view, choosing the
 * transformation by comparing the target input's text against a series of literals.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.TswbActivity;

import app.util.common.anim.AnimUtilKt;

public final class ReplaceTextListener implements View.OnClickListener {

    public final TswbActivity activity;
    public ReplaceTextListener(TswbActivity activity) {
        this.activity = activity;
    }
	
	@Override
    public final void onClick(View v) {
        // An empty source marks the target layout with an error and stops before any result is
        // written.
        if (AnimUtilKt.isEmpty(activity.sourceView)) {
            activity.targetLayout.setError("");
            activity.targetLayout.setErrorEnabled(true);
            return;
        }
        // The checks are independent ifs with no else, so each one whose condition holds
        // overwrites the result, and the last matching check decides what stays shown. Any
        // exception thrown here is caught and dropped, leaving whatever result was set before it.
        try {
            if (activity.targetInput.getText().toString().equals("")) {
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", ""));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", ""));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                // Unlike the other branches, this one prefixes a literal instead of replacing
                // within the text.
                activity.resultView.setText("".concat(activity.sourceView.getText().toString()));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", ""));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", ""));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", ""));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", "\u0336\u0336\u0336\u0336\u0336\u0336\u0336\u0336"));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                // Two replacements are chained, and the second removes single spaces from the
                // already replaced text.
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", "").replace(" ", ""));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", "\u0489\u0489\u0489\u0489"));
            }
            if (activity.targetInput.getText().toString().equals("")) {
                activity.resultView.setText(activity.sourceView.getText().toString().replace("", "").replace(" ", "").concat(""));
            }
        } catch (Exception e) {
        }
    }
}
