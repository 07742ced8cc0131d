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
        // Each click adds three characters, so appending stops once the text reaches 22
        // characters.
        if ((activity.relationText.length() < 22)){
            // The calculator state is pushed before the change so undo can restore it.
            activity.historyStack.push(new QinActivity.QinMessage(activity.calculator));
            activity.relationText.append("的爸爸");
            QinActivity.showRelation(activity);
            // The appended relative is male, so the husband options are disabled and the wife
            // options enabled.
            QinActivity.disableOption(activity, activity.husbandButton);
            QinActivity.enableOption(activity, activity.wifeButton);
            QinActivity.enableOption(activity, activity.wifeLabel);
            QinActivity.disableOption(activity, activity.husbandLabel);
            activity.undoButton.setEnabled(true);
            activity.calculator.addRelation("f");
            activity.updateResult();
        }
    }
}
