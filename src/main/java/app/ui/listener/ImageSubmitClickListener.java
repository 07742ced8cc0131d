/*
 * Guards image submission on click. With no selected image it shows a red alert asking the user to
 * pick one first. Otherwise it shows a loading indicator and starts the upload on a new background
 * thread.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;

import com.shixin.tool.TphbActivity;

import app.widget.alert.ImageResultHolder;
import app.ui.listener.util.HtmlUtils;

public final class ImageSubmitClickListener implements View.OnClickListener {
    
    public final TphbActivity activity;
    
    public ImageSubmitClickListener(TphbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // The early return keeps the upload from starting without an image.
        if (activity.selectedImage == null) {
            ImageResultHolder alert = ImageResultHolder.create(activity);
            alert.setTitle("温馨提示");
            alert.setMessage("请先选择图片");
            alert.setColor(Color.parseColor("#F44336"));
            alert.show();
            return;
        }
        HtmlUtils.showLoading(activity);
        // The upload runs off the UI thread, so the click handler returns at once.
        new Thread(new ImageUploadRunnable(activity)).start();
    }
}
