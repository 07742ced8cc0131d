/*
 * Converts digits typed into the activity's input field into their Unicode superscript forms and
 * shows the text in the result view. Empty input instead shows an error on the input layout.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.SxbActivity;

import app.util.common.anim.AnimUtilKt;

public final class SuperscriptClickListener implements View.OnClickListener {
    
    public final SxbActivity activity;
    
    public SuperscriptClickListener(SxbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // On empty input the error text is set and enabled, and the previous result stays as it
        // was.
        if (AnimUtilKt.isEmpty(activity.editText)) {
            activity.inputLayout.setError("请输入数字");
            activity.inputLayout.setErrorEnabled(true);
        } else {
            try {
                // Each digit from 0 to 9 is swapped for its superscript glyph, and other
                // characters pass through unchanged. For example, "x2+10" becomes "x²+¹⁰".
                activity.resultView.setText(
                        activity.editText.getText().toString().replace("1", "¹")
                                .replace("2", "²")
                                .replace("3", "³")
                                .replace("4", "⁴")
                                .replace("5", "⁵")
                                .replace("6", "⁶")
                                .replace("7", "⁷")
                                .replace("8", "⁸")
                                .replace("9", "⁹")
                                .replace("0", "⁰"));
            } catch (Exception e) {
                // 捕获异常
            }
        }
    }
}
