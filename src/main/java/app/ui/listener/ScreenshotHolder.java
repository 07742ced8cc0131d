/*
 * Glide target for a picked wallpaper; each delivered bitmap is saved on its own new thread.
 */
package app.ui.listener;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.shixin.tool.WzbzActivity;

/**
 * Receives the picked wallpaper and hands the save to a background thread.
 */
public class ScreenshotHolder extends SimpleTarget<Bitmap> {
    public final WzbzActivity activity;

    public ScreenshotHolder(WzbzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // Glide calls this on the main thread, so the save runs elsewhere to avoid blocking it.
        new Thread(new ScreenshotSaveRunnable(this, bitmap)).start();
    }
}
