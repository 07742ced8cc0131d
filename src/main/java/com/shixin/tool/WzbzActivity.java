package com.shixin.tool;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.Target;

import app.ui.listener.ScreenshotHolder;
import app.ui.listener.SaveImageConfirmListener;

/** 王者荣耀壁纸: the wallpapers; a tap offers saving one. */
public class WzbzActivity extends KstjActivity {

    @Override
    protected void start() {
        load("http://wallpaper.example/wallpapers.html");
    }

    @Override
    public Target<Bitmap> target(SaveImageConfirmListener confirmListener) {
        return new ScreenshotHolder(this);
    }
}
