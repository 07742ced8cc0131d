/*
 * Click handler that converts the activity's input text with a fresh Converter and shows the
 * result, or marks an error on the input field when the input is empty.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.MsdmActivity;

import app.util.common.anim.AnimUtilKt;

/**
 * Msdm点击事件-点击转换内容
 */
public final class InputConvertListener implements android.view.View.OnClickListener {
    public final MsdmActivity activity;
    @Override
    public final void onClick(View view) {
        if (AnimUtilKt.isEmpty(activity.inputEdit)) {
            // The error text is set and then enabled so the layout displays it.
            activity.inputLayout.setError("请输入内容");
            activity.inputLayout.setErrorEnabled(true);
        } else {
            // Any exception from conversion is swallowed, so the previous result text stays as it
            // was.
            try {
                MsdmActivity.Converter converter = new MsdmActivity.Converter();
                activity.resultText.setText(converter.convert(activity.inputEdit.getText().toString()));
            } catch (Exception ignored) {
            }
        }
    }
    public InputConvertListener(MsdmActivity activity) {
        this.activity = activity;
    }
}
