/*
 * Starts image processing for TpyjActivity on a click, or shows a dialog instead when no image has
 * been chosen.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

import com.shixin.tool.TpyjActivity;

import app.ui.listener.util.HtmlUtils;
import app.widget.alert.ImageResultHolder;

public final class PreviewClickListener implements View.OnClickListener {
	
	public final TpyjActivity activity;
    public PreviewClickListener(TpyjActivity tpyjActivity) {
        this.activity = tpyjActivity;
    }
	
	@Override
    public final void onClick(View v) {
        // Without a selected image, only the dialog is shown and the method returns before any
        // loading indicator or thread.
        if (activity.selectedImage == null) {
            ImageResultHolder imageResultHolder = ImageResultHolder.create(activity);
            imageResultHolder.setTitle("");
            imageResultHolder.setMessage("");
            imageResultHolder.setColor(Color.parseColor(""));
            imageResultHolder.show();
            return;
        }
        HtmlUtils.showLoading(activity);
        // Processing runs on a new background thread so the UI thread stays free; each click
        // starts its own thread.
        new Thread(new ImageProcessTask(activity)).start();
    }
}
