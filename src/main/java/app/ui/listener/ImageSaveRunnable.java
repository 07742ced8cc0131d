package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;

import com.shixin.tool.LowActivity;

import app.ui.listener.util.HtmlUtils;
import app.widget.alert.ImageResultHolder;

/** Saves LowActivity's low picture; it is null while the generation still runs. */
public final class ImageSaveRunnable implements Runnable {
    public final LowActivity activity;

    public ImageSaveRunnable(LowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap image = activity.lowImage;
        String path = image == null ? null
                : HtmlUtils.saveBitmap(image, "/记录每一刻/Low图生成/", "Image-" + System.currentTimeMillis() + ".png");
        HtmlUtils.progressDialog.dismiss();
        ImageResultHolder holder = ImageResultHolder.create(activity);
        if (path != null) {
            MediaScannerConnection.scanFile(activity, new String[] {path}, null, null);
            holder.setTitle("保存成功");
            holder.setMessage("已保存到：" + path);
            holder.setColor(Color.parseColor("#4CAF50"));
        } else {
            holder.setTitle("保存失败");
            holder.setMessage(image == null ? "图片还在生成中，请稍后再试" : "无法写入文件");
            holder.setColor(Color.parseColor("#F44336"));
        }
        holder.show();
    }
}
