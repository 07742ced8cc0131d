/*
 * Glide target for a picked page picture; each delivered bitmap is saved on a new thread.
 */
package app.ui.listener;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.shixin.tool.WytpActivity;

/**
 * Receives the picked page picture and hands the save to a background thread.
 */
public class ImageSaveOwner extends SimpleTarget<Bitmap> {
    public final WytpActivity activity;

    public ImageSaveOwner(WytpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // Glide delivers on the main thread, so the save is moved off it to keep the UI
        // responsive.
        new Thread(new ImageSaveTask(this, bitmap)).start();
    }
}
