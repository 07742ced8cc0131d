package app.ui.listener;

import android.view.View;

import com.shixin.tool.SxbActivity;

public final class BackClickListener implements View.OnClickListener {
    
    public final SxbActivity activity;
    
    public BackClickListener(SxbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View _v) {
        // Goes through the activity's normal back handling, like the system back key.
        activity.onBackPressed();
    }
}
