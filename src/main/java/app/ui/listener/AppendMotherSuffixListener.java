/*
 * Handles a tap that appends the mother term to QinActivity's relationship expression. It records
 * a history entry, switches which views are enabled, pushes the code "m" onto the sequence and
 * then refreshes.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.QinActivity;

public class AppendMotherSuffixListener implements View.OnClickListener {
  public final QinActivity activity;

  public AppendMotherSuffixListener(QinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The expression only grows while it is shorter than 22 chars. At 21 it becomes 24 after the
    // three-char suffix; at 22 the tap does nothing.
    if (this.activity.expression.length() < 22) {
      this.activity.history.add(new QinActivity.QinList(this.activity.sequence));
      this.activity.expression.append("的妈妈");
      QinActivity.updateDisplay(this.activity);
      QinActivity.enableView(this.activity, this.activity.pager);
      QinActivity.disableView(this.activity, this.activity.inputLayout);
      QinActivity.disableView(this.activity, this.activity.resultLayout);
      QinActivity.enableView(this.activity, this.activity.historyLayout);
      this.activity.okButton.setEnabled(true);
      this.activity.sequence.add("m");
      this.activity.refresh();
    }
  }
}
