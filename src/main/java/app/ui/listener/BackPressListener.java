/*
 * Click handler that hands a view click to the held activity's back-press handling, so the button
 * acts like the system back key.
 */
package app.ui.listener;

import android.view.View;

import com.shixin.tool.MsdmActivity;

/**
 * Msdm点击事件-点击返回
 */
public final class BackPressListener implements android.view.View.OnClickListener {
    public final MsdmActivity activity;
    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
    public BackPressListener(MsdmActivity activity) {
        this.activity = activity;
    }
}
