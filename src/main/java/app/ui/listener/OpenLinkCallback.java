package app.ui.listener;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shixin.tool.MainActivity$3;

import java.util.HashMap;

import app.net.http.callback.ActivityTaskHolder;

/**
 * 解析返回的JSON并打开其中的蓝奏云地址
 */
public class OpenLinkCallback extends ActivityTaskHolder {
    public final MainActivity$3 activity;

    public OpenLinkCallback(MainActivity$3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, Exception error) {
        // Bad JSON, a null result, a missing link key or no app for the link all end silently.
        try {
            Gson gson = new Gson();
            // resultMap is replaced before the link is read, so it holds the parsed reply even if
            // opening fails.
            activity.mainActivity.resultMap = gson.fromJson(result, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            Uri action = android.net.Uri.parse(activity.mainActivity.resultMap.get("蓝奏云地址").toString());
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(action);
            activity.mainActivity.startActivity(intent);
        } catch (Exception ignored) {

        }
    }
}
