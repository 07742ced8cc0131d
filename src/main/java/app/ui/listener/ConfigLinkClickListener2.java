package app.ui.listener;

import android.view.View;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.MainActivity;

import app.ui.listener.util.HtmlUtils;
import app.net.http.HttpRequest;

import java.util.Objects;

/**
 * Opens the config link in a progress-backed HTTP request; the reply is handled by
 * QqGroupJoiner, which gets the activity.
 */
public final class ConfigLinkClickListener2 implements View.OnClickListener {

    public final MainActivity activity;

    public ConfigLinkClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Fails before the progress indicator is shown if no activity was given.
        Objects.requireNonNull(activity);
        HtmlUtils.showLoading(activity);
        HttpRequest request = HttpRequest.create(activity, activity.getString(R.string.配置链接));
        request.addHeader("Charset", "UTF-8");
        request.callback = new QqGroupJoiner(activity);
        request.execute();
    }
}
