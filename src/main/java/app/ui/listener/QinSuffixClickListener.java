/*
 * Click handler that appends the suffix "的爸爸" to the relation expression. It first pushes a
 * QinList built from the current sequence onto history, then refreshes the display, resets which
 * panels are enabled and adds "f" to the sequence.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.QinActivity;

/**
 * QinActivity点击事件-追加称谓“的爸爸”并刷新界面
 */
public class QinSuffixClickListener implements View.OnClickListener{
    public final QinActivity activity;
    public QinSuffixClickListener(QinActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Runs only while the expression is under 22 characters; each click adds three, so at
        // length 21 it still runs and ends at 24.
        if ((activity.expression.length() < 22)){
            activity.history.push(new QinActivity.QinList(activity.sequence));
            activity.expression.append("的爸爸");
            QinActivity.updateDisplay(activity);
            QinActivity.disableView(activity, activity.pager);
            QinActivity.enableView(activity, activity.inputLayout);
            QinActivity.enableView(activity, activity.resultLayout);
            QinActivity.disableView(activity, activity.historyLayout);
            activity.okButton.setEnabled(true);
            // "f" is added after the display update and before refresh, keeping the sequence in
            // step with the appended text.
            activity.sequence.add("f");
            activity.refresh();
        }
    }
}
