/*
 * Picks an image and previews it, keeping its address in imagePath for UploadImageClickListener to
 * use in the sketch step. Unlike the black-and-white screen, it stores the address rather than the
 * bitmap, so the picture is loaded again wherever that address is used.
 */
package com.shixin.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import app.ui.listener.BackClickListener;
import app.ui.listener.PickImageTpsmClickListener;
import app.ui.listener.UploadImageClickListener;
import app.ui.listener.util.HtmlUtils;

/** 图片素描: draws a picked picture as a pencil sketch. */
public class TpsmActivity extends AppCompatActivity {
    public Intent pickIntent;
    /** The picked picture's address (file:// or content://); null until one is picked. */
    public String imagePath;
    public ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpsm);
        image = findViewById(R.id.image);
        pickIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.pick).setOnClickListener(new PickImageTpsmClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new UploadImageClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // The bitmap is loaded here only to check the pick and to preview it.
            Bitmap picture = HtmlUtils.loadBitmap(this, data.getDataString());
            // imagePath changes only when the bitmap loads, so a failed load keeps the previous
            // picture and path.
            if (picture != null) {
                imagePath = data.getDataString();
                image.setImageBitmap(picture);
            }
        }
    }
}
