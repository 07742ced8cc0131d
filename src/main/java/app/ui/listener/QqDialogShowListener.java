/*
 * Takes over the avatar dialog's buttons once it is shown. An empty QQ input only shows an error
 * and keeps the dialog open. A non-empty one dismisses the dialog, saves the number with commit(),
 * and requests name and avatar data from tenapi.cn for it. The JSON reply is stored in
 * mainActivity.qqInfo; its "imgurl" is loaded into avatarView and its "name" shown in nameView.
 * Cancel only dismisses the dialog.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.shixin.tool.MainActivity;

import java.util.HashMap;

import app.util.common.anim.AnimUtilKt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.net.http.HttpRequest;
import app.net.http.callback.ActivityTaskHolder;

public class QqDialogShowListener implements DialogInterface.OnShowListener {
    
    public final MainActivity mainActivity;
    public final AlertDialog dialog;
    /**
     * Field holding the dialog's input; its text is the number saved and queried.
     */
    public final TextInputEditText qqInput;
    /**
     * Wraps the input and shows the empty-input error.
     */
    public final TextInputLayout inputLayout;
    public final ImageView avatarView;
    public final TextView nameView;
    
    public QqDialogShowListener(
            MainActivity mainActivity,
            AlertDialog dialog,
            TextInputEditText qqInput,
            TextInputLayout inputLayout,
            ImageView avatarView,
            TextView nameView) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
        this.qqInput = qqInput;
        this.inputLayout = inputLayout;
        this.avatarView = avatarView;
        this.nameView = nameView;
    }
    
    @Override
    public void onShow(DialogInterface dialogInterface) {
        // AlertDialog creates its buttons only when it is shown, which is why they are fetched
        // from this show listener.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        //获取取消按钮
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        //设置自定义按钮事件
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否合法输入
                if (AnimUtilKt.isEmpty(qqInput)) {
                    inputLayout.setError("请输入QQ号");
                    inputLayout.setErrorEnabled(true);
                } else {
                    //关闭对话框
                    dialog.dismiss();
                    //保存QQ
                    mainActivity
                            .preferences
                            .edit()
                            .putString("qq", qqInput.getText().toString())
                            .commit();
                    //网络请求QQ名字和头像
                    HttpRequest request =
                            HttpRequest.create(
                                    mainActivity,
                                    AnimUtilKt.newStringBuilder("https://tenapi.cn/qqname/?qq=")
                                            .append(mainActivity.preferences.getString("qq", "123456789"))
                                            .toString());
                    // The query value is read back from preferences just after the synchronous
                    // commit, so it equals the typed text; "123456789" applies only if nothing is
                    // stored.
                    request.addHeader("Charset", "UTF-8");
                    request.callback = new ActivityTaskHolder() {
                        @Override
                        public void onResponse(String response, Exception exception) {
                            try {
                                // The anonymous TypeToken subclass keeps the generic
                                // HashMap<String, Object> type for Gson. A null or malformed
                                // reply, a missing key or a non-string value makes a later step
                                // throw. The empty catch swallows it, leaving the views unchanged,
                                // or the avatar updated but not the name.
                                mainActivity.qqInfo = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {}.getType());
                                mainActivity.loadImage(
                                        (String) mainActivity.qqInfo.get("imgurl"),
                                        avatarView);
                                //显示名字
                                nameView.setText(
                                        (CharSequence) mainActivity.qqInfo.get("name"));
                            } catch (Exception ignored) {
                            }
                        }
                    };
                    // Sent only after the callback is assigned, so the reply is always delivered
                    // to it.
                    request.execute();
                }
            }
        });
        // Cancel just closes the dialog; the saved number and the views stay as they were.
        negativeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
    }
}
