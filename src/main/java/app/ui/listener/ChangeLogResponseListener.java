/*
 * Callback of the change-log request: closes the shared loading dialog, then shows the body as
 * plain text in a dialog, or a short snackbar on the clicked view when the request failed.
 */
package app.ui.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.shixin.tool.MainActivity;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;

/** Closes the loading dialog and shows the change log, or a short message on the clicked view. */
public class ChangeLogResponseListener extends ActivityTaskHolder {
    public final MainActivity activity;
    public final View view;

    public ChangeLogResponseListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResponse(String response, Exception error) {
        // Dismissed first, so the loading dialog closes on both paths.
        HtmlUtils.progressDialog.dismiss();
        // A null response means the request failed; the error itself is not shown.
        if (response == null) {
            Snackbar.make(view, "获取失败", Snackbar.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(activity).setTitle("更新日志").setMessage(response).setPositiveButton("确定", null).show();
        }
    }
}
