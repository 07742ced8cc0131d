package app.ui.listener;

import android.view.View;

import com.shixin.tool.TpyjActivity;

public final class BackClickListener implements View.OnClickListener {
  public final TpyjActivity activity;

  public BackClickListener(TpyjActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Acts like the system back button via the activity's onBackPressed.
    activity.onBackPressed();
  }
}
