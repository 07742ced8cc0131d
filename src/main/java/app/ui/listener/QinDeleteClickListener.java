/*
 * Undoes the last relation step: it restores or shortens the code sequence, trims the expression
 * text, and then enables either the input area or the pager depending on the new last relative.
 */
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
        // When the first code is empty or no snapshot is saved, the last code is dropped;
        // otherwise the sequence that the add step pushed is popped back.
        if (activity.sequence.get(0).length() == 0 || activity.history.isEmpty()) {
            activity.sequence.removeLast();
        } else {
            activity.sequence = activity.history.pop();
        }
        if (activity.expression.length() > 1) {
            // Removes the final three characters, which is the length of one appended relation, so
            // a 10-character expression is cut to 7.
            activity.expression.delete(activity.expression.length() - 3,
                    activity.expression.length());
        }
        activity.display.setText(activity.expression);
        activity.refresh();
        // An empty sequence leaves lastCode and both areas as they were.
        if (activity.sequence.size != 0) {
            String code = activity.sequence.get(0);
            // keep only the part after the last comma
            if (code.indexOf(',') != -1) {
                // For example, "f,h" yields "h".
                code = code.substring(code.lastIndexOf(',') + 1,
                        code.length());
            }
            activity.lastCode = code;
            // Which of input and pager is enabled follows whether the last relative is male.
            if (activity.isLastMale()) {
                QinActivity.enableView(activity, activity.inputLayout);
                QinActivity.disableView(activity, activity.pager);
            } else {
                QinActivity.enableView(activity, activity.pager);
                QinActivity.disableView(activity, activity.inputLayout);
            }
        }
    }
}
