package app.ui.listener;

import android.view.View;

import com.shixin.tool.Base64Activity;

/**
 * Sends a view click to the activity's own back-press handling.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Base64Activity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public BackClickListener(Base64Activity base64Activity) {
        this.activity = base64Activity;
    }
}
