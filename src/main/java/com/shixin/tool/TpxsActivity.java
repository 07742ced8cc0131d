package com.shixin.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import java.io.File;

import app.file.util.PathUtils;
import app.ui.listener.BackClickListener;
import app.ui.listener.PickImageClickListener;
import app.ui.listener.UploadFileClickListener;
import app.ui.listener.util.HtmlUtils;

/** 图片像素化: pixelates a picked picture, the seek bar giving the block size. */
public class TpxsActivity extends AppCompatActivity {
    public Intent pickIntent;
    /** The picked picture's address (file:// or content://), read by the task. */
    public String content;
    /** The picked picture's path; null until one is picked. */
    public String imagePath;
    /** The folder under the storage root the results go to. */
    public String outputFolder = "/记录每一刻/图片像素化";
    public SeekBar sizeSeekBar;
    public UploadTask uploadTask;
    public ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpxs);
        image = findViewById(R.id.image);
        sizeSeekBar = findViewById(R.id.seekBar);
        pickIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.pick).setOnClickListener(new PickImageClickListener(this));
        findViewById(R.id.submit).setOnClickListener(new UploadFileClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            Bitmap picture = HtmlUtils.loadBitmap(this, data.getDataString());
            if (picture != null) {
                content = data.getDataString();
                imagePath = data.getData().getPath();
                image.setImageBitmap(picture);
            }
        }
    }

    /** A new, time-stamped result file in the results folder. */
    public File createOutputFile() {
        return new File(PathUtils.getStoragePath() + outputFolder, System.currentTimeMillis() + ".png");
    }

    /** Replaces each size x size block of the picture by its top-left pixel, then saves and shows it. */
    public class UploadTask extends Thread {
        private final String address;
        private final String folder;
        private final File file;
        private final int size;

        public UploadTask(String address, String folder, File file, int size) {
            this.address = address;
            this.folder = folder;
            this.file = file;
            this.size = size;
        }

        @Override
        public void run() {
            Bitmap picture = HtmlUtils.loadBitmap(TpxsActivity.this, address);
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] blocks = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    blocks[y * width + x] = pixels[(y - y % size) * width + x - x % size];
                }
            }
            Bitmap result = Bitmap.createBitmap(blocks, width, height, Bitmap.Config.ARGB_8888);
            HtmlUtils.showSavedBitmap(TpxsActivity.this, image, result, folder, file.getName());
        }
    }
}
