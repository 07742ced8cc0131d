package app.ui.listener;

import android.view.View;

import com.shixin.tool.QinActivity;

public class QinDeleteClickListener implements View.OnClickListener {
    public final QinActivity activity;

    public QinDeleteClickListener(QinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.okButton.setEnabled(true);
        // Without history, or when the first element is empty, only the last step is dropped.
        if (activity.sequence.get(0).length() == 0 || activity.history.isEmpty()) {
            activity.sequence.removeLast();
        } else {
            activity.sequence = activity.history.pop();
        }
        if (activity.expression.length() > 1) {
            // Removes one three-character suffix, the length each add appends.
            activity.expression.delete(activity.expression.length() - 3,
                    activity.expression.length());
        }
        activity.display.setText(activity.expression);
        activity.refresh();
        if (activity.sequence.size != 0) {
            String number = activity.sequence.get(0);
            // keep only the part after the last comma
            if (number.indexOf(',') != -1) {
                number = number.substring(number.lastIndexOf(',') + 1,
                        number.length());
            }
            activity.lastCode = number;
            // Which of input and pager is shown follows the current result state.
            if (activity.isLastMale()) {
                QinActivity.showView(activity, activity.inputLayout);
                QinActivity.hideView(activity, activity.pager);
            } else {
                QinActivity.showView(activity, activity.pager);
                QinActivity.hideView(activity, activity.inputLayout);
            }
        }
    }
}
