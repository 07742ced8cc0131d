/*
 * Shows a dialog with a single save option for one grid image. Confirming passes this listener,
 * and through it the adapter and position, to SaveImageConfirmListener, while cancelling only
 * dismisses the dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.shixin.tool.KstjActivity;

public class SaveImageClickListener implements View.OnClickListener {
    public final KstjActivity.GridAdapter adapter;
    public final int position;

    public SaveImageClickListener(KstjActivity.GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle("操作");
        // The only item is preselected at index 0, so the choice handler does nothing and the
        // action runs from the positive button.
        builder.setSingleChoiceItems(new String[]{"保存到本地"}, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setPositiveButton("确定", new SaveImageConfirmListener(this)).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                }
        );

        Dialog dialog = builder.create();
        dialog.show();
        // The window attributes are changed after show() and then written back to the window.
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // The division happens before the multiplication: a width of 1080 pixels gives 216 * 4 =
        // 864.
        dialogParams.width = (adapter.activity.getResources().getDisplayMetrics().widthPixels / 5) * 4;
        dialog.getWindow().setAttributes(dialogParams);
    }
}
