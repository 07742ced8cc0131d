package app.ui.listener;

import android.view.View;

import com.shixin.tool.QinActivity;

public class InputAppendListener implements View.OnClickListener {

    public final QinActivity activity;

    public InputAppendListener(QinActivity QinActivity) {
        this.activity = QinActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (this.activity.inputBuffer.length() < 22) {
            this.activity.adapter.add(new QinActivity.InputItem(this.activity.inputView));
            this.activity.inputBuffer.append("");
            QinActivity.refreshInput(this.activity);
            QinActivity.setupField(this.activity, this.activity.titleView);
            QinActivity.setupLabel(this.activity, this.activity.subtitleView);
            QinActivity.setupLabel(this.activity, this.activity.resultView);
            QinActivity.setupField(this.activity, this.activity.hintView);
            this.activity.submitButton.setEnabled(true);
            this.activity.inputView.setText("");
            this.activity.updateStatus();
        }
    }
	
}
