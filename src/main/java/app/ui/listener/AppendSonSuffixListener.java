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
    // Appends only while the name is under 22 chars; the 3-char suffix can take it to 24 at most.
    if (this.activity.nameBuilder.length() < 22) {
      this.activity.adapter.add(new QinActivity.ChatMessage(this.activity.sender));
      this.activity.nameBuilder.append("的儿子");
      QinActivity.scrollToEnd(this.activity);
      // The photo and avatar views are bound the other way round from AppendMotherSuffixListener.
      QinActivity.bindView(this.activity, this.activity.photoView);
      QinActivity.bindField(this.activity, this.activity.avatarView);
      QinActivity.bindField(this.activity, this.activity.imagePath);
      QinActivity.bindView(this.activity, this.activity.idView);
      this.activity.submitButton.setEnabled(true);
      // Gender is "s" here, while AppendMotherSuffixListener sets "m".
      this.activity.sender.setGender("s");
      this.activity.resetForm();
    }
  }
}
