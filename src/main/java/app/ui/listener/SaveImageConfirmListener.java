/*
 * On confirmation, shows the loading indicator, then uses Glide to load the chosen grid item's
 * image as a bitmap into a target that the activity builds for this listener.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.ui.listener.util.HtmlUtils;

public class SaveImageConfirmListener implements DialogInterface.OnClickListener {
    public final SaveImageClickListener clickListener;

    public SaveImageConfirmListener(SaveImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        HtmlUtils.showLoading(clickListener.adapter.activity);
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(clickListener.adapter.activity).asBitmap();
        // The item's img value is converted to a string and used as the load source, so a missing
        // key throws NullPointerException here.
        RequestBuilder request = bitmapRequest.load(clickListener.adapter.data.get(clickListener.position).get("img").toString());
        request.into(clickListener.adapter.activity.target(this));
    }
}
