/*
 * Follows the same flow as the mother listener, but for the son term. Guarded by the 22-char
 * limit, it records history, appends the suffix, flips the enabled views and pushes "s" onto the
 * sequence.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.QinActivity;

public class AppendSonSuffixListener implements View.OnClickListener {
  public final QinActivity activity;

  public AppendSonSuffixListener(QinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (this.activity.expression.length() < 22) {
      // History gets its entry before the expression and the sequence change, so the entry is
      // built from the state before this tap.
      this.activity.history.add(new QinActivity.QinList(this.activity.sequence));
      this.activity.expression.append("的儿子");
      QinActivity.updateDisplay(this.activity);
      // A son is male: every view is set the other way round from AppendMotherSuffixListener.
      QinActivity.enableView(this.activity, this.activity.inputLayout);
      QinActivity.disableView(this.activity, this.activity.pager);
      QinActivity.enableView(this.activity, this.activity.resultLayout);
      QinActivity.disableView(this.activity, this.activity.historyLayout);
      this.activity.okButton.setEnabled(true);
      this.activity.sequence.add("s");
      this.activity.refresh();
    }
  }
}
