/*
 * Takes the name typed by the user and shows a converted result, or shows an error in the input
 * layout when the field is empty.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.MsdmActivity;

import app.util.common.anim.AnimUtilKt;

/**
 * 功能：检测名称搜索的输入和生成结果
 */
public final class MsdmSearchListener implements View.OnClickListener {
    public final MsdmActivity activity;

    public MsdmSearchListener(MsdmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty field only sets the error and runs no conversion.
        if (AnimUtilKt.isEmpty(activity.inputEdit)) {
            activity.inputLayout.setError("请输入内容");
            activity.inputLayout.setErrorEnabled(true);
        } else {
            // When convert throws, the exception is swallowed and the result text keeps its
            // earlier value.
            try {
                MsdmActivity.SearchHelper searchHelper = new MsdmActivity.SearchHelper();
                activity.resultText.setText(searchHelper.convert(activity.inputEdit.getText().toString()));
            } catch (Exception ignored) {
                // 忽略异常
            }
        }
    }
}
