/*
 * On click, sends an HTTP request to the URL held in the 配置链接 string resource and passes the
 * response to an OpenLinkCallback built on the same holder.
 */
package app.ui.listener;

import android.view.View;

import com.jilumeiyike.androidapp.R;
import app.net.http.task.ActivityTaskHolder;
import app.net.http.HttpRequest;

public final class ConfigLinkClickListener implements View.OnClickListener {
  
  public final ActivityTaskHolder holder;
  
  public ConfigLinkClickListener(ActivityTaskHolder holder) {
    this.holder = holder;
  }
  
  @Override
  public final void onClick(View view) {
    // The request URL comes from a string resource, not from the activity's config map.
    HttpRequest httpRequest = HttpRequest.create(holder.activity, holder.activity.getString(R.string.配置链接));
    httpRequest.addHeader("Charset", "UTF-8");
    // The callback is assigned before execute() so it is already in place when the request starts.
    httpRequest.callback = new OpenLinkCallback(holder);
    httpRequest.execute();
  }
}
