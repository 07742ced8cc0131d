/*
 * Opens an action dialog for one WiFi entry that lets the user copy either its name or its
 * password to the clipboard, then confirms with a green message. The entry is the map at the
 * stored position in holder.items, and it is read only when an action is chosen. The dialog
 * requests no title feature and is widened to four fifths of the screen after it is shown.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.shixin.tool.WifiActivity;

import app.widget.alert.ImageResultHolder;

public class WifiOptionsClickListener implements View.OnClickListener {
    public final WifiActivity.WifiItemHolder holder;
    public final int position;

    public WifiOptionsClickListener(WifiActivity.WifiItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.wifiActivity);
        builder.setTitle("操作");

        // The listener tells the choices apart by comparing option text, so renaming an entry here
        // means changing the matching string below as well.
        final String[] options = {"复制WiFi名称", "复制WiFi密码"};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                if (options[which].equals("复制WiFi名称")) {
                    Activity activity = holder.wifiActivity;
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Calling toString on the looked-up value throws a NullPointerException if the
                    // map has no name key; the same holds for pass below.
                    ClipData clip = ClipData.newPlainText("clipboard", holder.items.get(position).get("name").toString());
                    clipboard.setPrimaryClip(clip);
                    ImageResultHolder imageResultHolder = ImageResultHolder.create(holder.wifiActivity);
                    imageResultHolder.setTitle("复制成功");
                    imageResultHolder.setMessage("已将名称复制到剪切板");
                    imageResultHolder.setColor(0xFF4CAF50);
                    imageResultHolder.show();
                }
                if (options[which].equals("复制WiFi密码")) {
                    Activity activity = holder.wifiActivity;
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("clipboard", holder.items.get(position).get("pass").toString());
                    clipboard.setPrimaryClip(clip);
                    ImageResultHolder imageResultHolder = ImageResultHolder.create(holder.wifiActivity);
                    imageResultHolder.setTitle("复制成功");
                    imageResultHolder.setMessage("已将密码复制到剪切板");
                    imageResultHolder.setColor(0xFF4CAF50);
                    imageResultHolder.show();
                }
            }
        });

        // The handler is empty because clicking an AlertDialog button already dismisses the
        // dialog.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        });

        Dialog dialog = builder.create();
        // The feature is requested before show, because a window feature can no longer be
        // requested once the content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int screenWidth = holder.wifiActivity.getResources().getDisplayMetrics().widthPixels;
        // The division happens first and truncates. A 1080 px wide screen gives 1080 / 5 = 216,
        // times 4 = 864 px, and a 1084 px screen gives the same 864.
        params.width = screenWidth / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

}
