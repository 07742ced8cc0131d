package app.ui.listener;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;
import app.util.common.anim.AnimUtilKt;

/**
 * 解析返回的JSON并打开其中的蓝奏云地址
 */
public class OpenLinkCallback extends ActivityTaskHolder {
    public final app.net.http.task.ActivityTaskHolder holder;

    public OpenLinkCallback(app.net.http.task.ActivityTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(String result, Exception error) {
        // Bad JSON, a null result, a missing link key or no app for the link are told to the user.
        try {
            Gson gson = new Gson();
            // configMap is replaced before the link is read, so it holds the parsed reply even if
            // opening fails.
            holder.activity.configMap = gson.fromJson(result, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            Uri uri = Uri.parse(holder.activity.configMap.get("蓝奏云地址").toString());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            holder.activity.startActivity(intent);
        } catch (Exception e) {
            AnimUtilKt.showMessage(holder.activity, "打开失败", String.valueOf((error != null ? error : e).getMessage()), Color.parseColor("#F44336"));
        }
    }
}
