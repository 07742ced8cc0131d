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
    // Appends only while the name is under 22 chars; the 3-char suffix can take it to 24 at most
    // (21 + 3).
    if (this.activity.nameBuilder.length() < 22) {
      // The message is added before the suffix is appended.
      this.activity.adapter.add(new QinActivity.ChatMessage(this.activity.sender));
      this.activity.nameBuilder.append("的妈妈");
      QinActivity.scrollToEnd(this.activity);
      QinActivity.bindView(this.activity, this.activity.avatarView);
      QinActivity.bindField(this.activity, this.activity.photoView);
      QinActivity.bindField(this.activity, this.activity.imagePath);
      QinActivity.bindView(this.activity, this.activity.idView);
      this.activity.submitButton.setEnabled(true);
      // Gender is "m" here, while AppendSonSuffixListener sets "s".
      this.activity.sender.setGender("m");
      this.activity.resetForm();
    }
  }
}
