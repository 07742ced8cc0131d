/*
 * Starts TpyjActivity's image-pick intent with request code 101; the choice comes back through the
 * activity's onActivityResult under that code.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.TpyjActivity;

public final class OpenGalleryClickListener implements View.OnClickListener {
  public final TpyjActivity activity;

  public OpenGalleryClickListener(TpyjActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.startActivityForResult(activity.pickIntent, 101);
  }
}
