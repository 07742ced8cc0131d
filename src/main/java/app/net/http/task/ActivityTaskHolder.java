/*
 * Parses the response with Gson into a map, compares a number from it with the installed version
 * code, and builds the update dialog from layout views. The download and close listeners created
 * here reach the dialog through this holder's field. Any exception, from a failed request to a
 * missing key, ends in the empty catch, and nothing is shown.
 */
package app.net.http.task;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MainActivity;

import java.util.HashMap;

import app.ui.listener.AddressClickListener;
import app.ui.listener.UpdateButtonClickListener;
import app.ui.listener.UpdateDialogShowListener;

/**
 * The update check of the start: keeps the config in {@link MainActivity#configMap} and, when its
 * 版本号 is above the app's version code, shows the update dialog.
 */
public class ActivityTaskHolder extends app.net.http.callback.ActivityTaskHolder {
    public final MainActivity activity;
    public AlertDialog dialog;

    public ActivityTaskHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response, Exception error) {
        try {
            // A failed request gives a null response, so Gson returns null, configMap becomes
            // null, and the lookup below throws into the catch.
            activity.configMap = new Gson().fromJson(response, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            int version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // Gson reads JSON numbers in an Object map as Double, hence the Number cast: 13.0
            // against version code 12 shows the dialog, while 12.0 does not.
            if (((Number) activity.configMap.get("版本号")).intValue() > version) {
                View view = activity.getLayoutInflater().inflate(R.layout.dialog_update, null);
                Button button = view.findViewById(R.id.update);
                button.setOnClickListener(new UpdateButtonClickListener(this, button, view.findViewById(R.id.progress)));
                view.findViewById(R.id.address).setOnClickListener(new AddressClickListener(this));
                dialog = new AlertDialog.Builder(activity).setTitle("发现新版本").setView(view)
                        .setPositiveButton("蓝奏云", null).setNegativeButton("取消", null).create();
                // dialog is assigned before show, so listeners that read holder.dialog find it;
                // the buttons get no click listener here.
                dialog.setOnShowListener(new UpdateDialogShowListener(this, dialog));
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }
}
