package app.ui.listener;

import android.view.View;

import com.shixin.tool.TswbActivity;

import app.util.common.anim.AnimUtilKt;

public final class ReplaceTextListener implements View.OnClickListener {

    public final TswbActivity activity;
    public ReplaceTextListener(TswbActivity tswbActivity) {
        this.activity = tswbActivity;
    }
	
	@Override
    public final void onClick(View v) {
        TswbActivity tswbActivity = this.activity;
        if (AnimUtilKt.isEmpty(tswbActivity.sourceView)) {
            tswbActivity.targetLayout.setError("");
            tswbActivity.targetLayout.setErrorEnabled(true);
            return;
        }
        try {
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", ""));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", ""));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText("".concat(tswbActivity.sourceView.getText().toString()));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", ""));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", ""));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", ""));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", "\u0336\u0336\u0336\u0336\u0336\u0336\u0336\u0336"));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", "").replace(" ", ""));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", "\u0489\u0489\u0489\u0489"));
            }
            if (tswbActivity.targetInput.getText().toString().equals("")) {
                tswbActivity.resultView.setText(tswbActivity.sourceView.getText().toString().replace("", "").replace(" ", "").concat(""));
            }
        } catch (Exception e) {
        }
    }
}
