/*
 * On click, shows a loading indicator and requests the address stored in the 更新日志 string resource
 * with a UTF-8 Charset header.
 */
package app.ui.listener;

import android.view.View;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MainActivity;

import app.ui.listener.util.HtmlUtils;
import app.net.http.HttpRequest;

public final class ChangeLogClickListener implements View.OnClickListener {
    
    public final MainActivity activity;
    
    public ChangeLogClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    
    @Override
    public final void onClick(View view) {
        HtmlUtils.showLoading(activity);
        HttpRequest request =
                HttpRequest.create(activity, activity.getString(R.string.更新日志));
        request.addHeader("Charset", "UTF-8");
        // The response goes to ChangeLogResponseListener together with the clicked view; the
        // callback must be set before execute().
        request.callback = new ChangeLogResponseListener(activity, view);
        request.execute();
    }
}
