/*
 * Request callback that closes the shared progress dialog, reads the "群KEY" entry from the JSON
 * reply as a map, and opens a QQ join link built from it. The key is appended to a URL-encoded
 * join address inside an mqqopensdkapi URI, and that URI is launched as an intent on the main
 * activity.
 */
package app.ui.listener;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shixin.tool.MainActivity;

import app.net.http.callback.ActivityTaskHolder;
import app.ui.listener.util.HtmlUtils;
import app.util.common.anim.AnimUtilKt;

import java.util.HashMap;
import java.util.Objects;

/**
 * 请求回调-关闭加载框，解析群KEY并跳转加入QQ群
 */
public class QqGroupJoiner extends ActivityTaskHolder {
    public final MainActivity activity;
    public QqGroupJoiner(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(String jsonData, Exception error) {
        // The dialog is dismissed before parsing, so it closes whether the request succeeded or
        // not.
        HtmlUtils.progressDialog.dismiss();
        try {
            // A failed request, or an exception from parsing, a missing or non-string key, or
            // launching the intent is told to the user.
            HashMap<String, Object> hashMap = new Gson().fromJson(jsonData, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // When the entry is absent the key is null, and string concatenation appends the text
            // "null" to the URI.
            String groupKey = (String) hashMap.get("群KEY");
            Objects.requireNonNull(activity);
            Intent intent = new Intent();
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
                    + groupKey));
            activity.startActivity(intent);
        } catch (Exception e) {
            // The request's own error is reported in preference to the caught exception when
            // present; String.valueOf turns a null message into the text "null".
            AnimUtilKt.showMessage(activity, "加群失败", String.valueOf((error != null ? error : e).getMessage()), Color.parseColor("#F44336"));
        }
    }
}
