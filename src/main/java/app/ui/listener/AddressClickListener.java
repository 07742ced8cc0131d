/*
 * Opens an address taken from the activity's config map, under the entry "蓝奏云地址", in whichever app
 * handles ACTION_VIEW when the view is clicked.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.net.http.task.ActivityTaskHolder;

public final class AddressClickListener implements View.OnClickListener {
  
  public final ActivityTaskHolder holder;
  
  public AddressClickListener(ActivityTaskHolder holder) {
    this.holder = holder;
  }
  
  @Override
  public final void onClick(View view) {
    // The config value is turned into a string and parsed as it is, with no check before it goes
    // into the intent.
    Uri uri = Uri.parse(holder.activity.configMap.get("蓝奏云地址").toString());
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(uri);
    holder.activity.startActivity(intent);
  }
}
