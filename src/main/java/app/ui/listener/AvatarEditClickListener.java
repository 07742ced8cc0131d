/*
 * Lets the user change the QQ number that drives the avatar and name shown in the main activity.
 * On click it builds an alert dialog around the edit layout and pre-fills it with the saved "qq"
 * preference. It then attaches a text watcher to the input and a show listener, which takes over
 * both buttons and later updates the avatar and name views. After the dialog is shown, its window
 * is widened.
 */
package app.ui.listener;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MainActivity;

public final class AvatarEditClickListener implements View.OnClickListener {
    
    /**
     * Host activity; supplies the preferences, the layout inflater, the screen metrics and the
     * dialog's context.
     */
    public final MainActivity activity;
    /**
     * Not changed here; passed through to QqDialogShowListener, which loads the new avatar into
     * it.
     */
    public final ImageView avatarView;
    public final TextView nameView;
    
    public AvatarEditClickListener(MainActivity mainActivity, ImageView imageView, TextView textView) {
        activity = mainActivity;
        avatarView = imageView;
        nameView = textView;
    }
    
    @Override
    public final void onClick(View view) {
        // The buttons get null listeners here because QqDialogShowListener installs click handlers
        // on the buttons themselves once they exist. That keeps the dialog open when the input is
        // empty.
        AlertDialog dialog =
                new AlertDialog.Builder(activity).setPositiveButton("修改", null)
                                                     .setNegativeButton("取消", null)
                                                     .create();
        dialog.setTitle("修改头像");
        //获取个性化对话框视图
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_edit, null);
        //设置对话框个性化视图
        dialog.setView(dialogView);
        //获取视图中输入框的文本视图
        TextInputLayout textInputLayout = dialogView.findViewById(R.id.textInputLayout);
        // The input shows the saved QQ number, or an empty string when none has been stored yet.
        TextInputEditText textInputEditText = dialogView.findViewById(R.id.editText);
        //设置初始显示文本
        textInputEditText.setText(activity.preferences.getString("qq", ""));
        //设置输入框文本变化监听
        textInputEditText.addTextChangedListener(
                new QqTextWatcher(activity, textInputLayout));
        // Registered before dialog.show() so it runs on that first show. After show, the window
        // width becomes four fifths of the screen, divided before multiplying: 1080 px gives 216 *
        // 4 = 864.
        dialog.setOnShowListener(
                new QqDialogShowListener(activity, dialog, textInputEditText, textInputLayout,
                                         avatarView, nameView));
        //显示个性化对话框
        dialog.show();
        //获取窗口默认的LayoutParams
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        //设置宽度为屏幕宽度的五分之四
        layoutParams.width = (activity.getResources().getDisplayMetrics().widthPixels / 5) * 4;
        //将LayoutParams设置为对话框窗口的属性
        dialog.getWindow().setAttributes(layoutParams);
    }
}
