package com.shixin.tool;

import android.graphics.Bitmap;
import android.widget.EditText;

import com.bumptech.glide.request.target.Target;
import com.jilumeiyike.androidapp.R;

import app.ui.listener.ImageSaveOwner;
import app.ui.listener.SaveImageConfirmListener;

/** 网页图片提取: lists the pictures of the web page the user gives; a tap offers saving one. */
public class WytpActivity extends KstjActivity {

    @Override
    protected int layout() {
        return R.layout.wytp;
    }

    @Override
    protected void start() {
        EditText address = findViewById(R.id.address);
        findViewById(R.id.extract).setOnClickListener(v -> load(address.getText().toString()));
    }

    @Override
    public Target<Bitmap> target(SaveImageConfirmListener confirmListener) {
        return new ImageSaveOwner(this);
    }
}
