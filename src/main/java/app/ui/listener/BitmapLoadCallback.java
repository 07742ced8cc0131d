/*
 * Glide target that takes a loaded bitmap and passes it, along with this callback and its confirm
 * listener, to SaveBitmapRunnable.
 */
package app.ui.listener;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapLoadCallback extends SimpleTarget<Bitmap> {
    public final SaveImageConfirmListener confirmListener;

    public BitmapLoadCallback(SaveImageConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // Each delivered bitmap starts its own thread, so that work stays off the main thread that
        // Glide calls back on.
        new Thread(new SaveBitmapRunnable(this, bitmap)).start();
    }
}
