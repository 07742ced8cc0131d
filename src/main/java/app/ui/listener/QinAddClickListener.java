/*
 * Appends the husband relation to the kinship expression when the button is clicked, after saving
 * the current code sequence so that a delete can restore it.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.QinActivity;

public class QinAddClickListener implements View.OnClickListener {
    public final QinActivity activity;

    public QinAddClickListener(QinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int length = activity.expression.length();
        // Each click adds three characters, so once the expression reaches 22 characters further
        // clicks change nothing.
        if (length < 22) {
            // The snapshot is pushed before "h" is added, so popping it undoes exactly this step.
            activity.history.add(new QinActivity.QinList(activity.sequence));
            activity.expression.append("的丈夫");
            QinActivity.updateDisplay(activity);
            QinActivity.disableView(activity, activity.pager);
            QinActivity.enableView(activity, activity.inputLayout);
            QinActivity.enableView(activity, activity.resultLayout);
            QinActivity.disableView(activity, activity.historyLayout);
            activity.okButton.setEnabled(true);
            activity.sequence.add("h");
            activity.refresh();
        }
    }
}
