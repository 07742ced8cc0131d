/*
 * Picks an image, shows it, and keeps the Bitmap in selectedImage until ImageSubmitClickListener
 * takes it for the black-and-white step. The pick listener and onActivityResult share pickIntent
 * and request code 101.
 */
package com.shixin.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import app.ui.listener.BackClickListener;
import app.ui.listener.PickImageTphbClickListener;
import app.ui.listener.ImageSubmitClickListener;
import app.ui.listener.util.HtmlUtils;

/** 图片黑白: turns a picked picture black-and-white. */
public class TphbActivity extends AppCompatActivity {
    public Intent pickIntent;
    /** The picked picture; null until one is picked. */
    public Bitmap selectedImage;
    public ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tphb);
        image = findViewById(R.id.image);
        pickIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.pick).setOnClickListener(new PickImageTphbClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new ImageSubmitClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code this check expects. A cancelled pick or missing data leaves the
        // current picture and selectedImage unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            selectedImage = HtmlUtils.loadBitmap(this, data.getDataString());
            image.setImageBitmap(selectedImage);
        }
    }
}
