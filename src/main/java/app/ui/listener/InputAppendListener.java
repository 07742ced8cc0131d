/*
 * Handles an input click in QinActivity by recording history, extending the expression and
 * sequence, and switching which layouts are enabled before refreshing the screen.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.QinActivity;

public class InputAppendListener implements View.OnClickListener {

    public final QinActivity activity;

    public InputAppendListener(QinActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The click is ignored once the expression reaches 22 characters; at 21 it still goes
        // through.
        if (this.activity.expression.length() < 22) {
            // History is recorded first, before the expression or the sequence changes.
            this.activity.history.add(new QinActivity.QinList(this.activity.sequence));
            this.activity.expression.append("");
            QinActivity.updateDisplay(this.activity);
            QinActivity.enableView(this.activity, this.activity.pager);
            QinActivity.disableView(this.activity, this.activity.inputLayout);
            QinActivity.disableView(this.activity, this.activity.resultLayout);
            QinActivity.enableView(this.activity, this.activity.historyLayout);
            this.activity.okButton.setEnabled(true);
            this.activity.sequence.add("");
            this.activity.refresh();
        }
    }
	
}
