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
        final MsdmActivity a = this.activity;
        // Empty input only shows the field error; no conversion runs.
        if (AnimUtilKt.isEmpty(a.inputEdit)) {
            a.inputLayout.setError("请输入内容");
            a.inputLayout.setErrorEnabled(true);
        } else {
            // Any conversion failure is swallowed, so resultView keeps its previous text.
            try {
                MsdmActivity.SearchHelper mSearch = new MsdmActivity.SearchHelper();
                a.resultText.setText(mSearch.convert(a.inputEdit.getText().toString()));
            } catch (Exception param) {
                // 忽略异常
            }
        }
    }
}
