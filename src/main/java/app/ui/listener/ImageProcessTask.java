/*
 * Background step of the rounded-corner tool: draws the picked picture through a shader into a
 * rounded rectangle on a new bitmap, then saves and shows it.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.shixin.tool.TpyjActivity;

import app.ui.listener.util.HtmlUtils;

/** Rounds the picked picture's corners (radius an eighth of its shorter side), then saves and shows it. */
public final class ImageProcessTask implements Runnable {
    public final TpyjActivity activity;

    public ImageProcessTask(TpyjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap picture = activity.selectedImage;
        int width = picture.getWidth();
        int height = picture.getHeight();
        // An 800×600 picture gets a radius of 600/8 = 75 pixels.
        float radius = Math.min(width, height) / 8f;
        // An ARGB_8888 bitmap starts fully transparent, so the cut corners stay transparent in the
        // PNG.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only matters outside the picture; the rectangle matches the picture's size, so
        // each pixel maps to itself.
        paint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        HtmlUtils.showSavedBitmap(activity, activity.image, result, "/记录每一刻/图片圆角", System.currentTimeMillis() + ".png");
    }
}
