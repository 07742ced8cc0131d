/*
 * Picks two pictures and hands the merging to BitmapMergeThread. Tapping either image view records
 * the slot in the static pickSlot and opens the gallery picker with request code 101.
 * onActivityResult then loads the picked picture into the recorded slot's view. The merge button
 * checks that both views hold a picture and resets the progress bar before starting the thread.
 * The thread receives this activity, so it can reach the public views.
 */
package com.shixin.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import app.ui.listener.BackClickListener;
import app.ui.listener.BitmapMergeThread;
import app.util.common.anim.AnimUtilKt;
import app.ui.listener.util.HtmlUtils;

/** 幻影坦克: two pictures merged into one that shows the first on white and the second on black. */
public class HideActivity extends AppCompatActivity {
    /** The slot the next picked picture goes to: 1 or 2. */
    public static int pickSlot;
    public Intent pickIntent;
    public ImageView firstImageView;
    public ImageView secondImageView;
    public ImageView resultView;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide);
        pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        firstImageView = findViewById(R.id.first);
        secondImageView = findViewById(R.id.second);
        resultView = findViewById(R.id.result);
        progressBar = findViewById(R.id.progress);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        firstImageView.setOnClickListener(v -> pick(1));
        secondImageView.setOnClickListener(v -> pick(2));
        findViewById(R.id.merge).setOnClickListener(v -> merge());
    }

    private void pick(int slot) {
        pickSlot = slot;
        // Code 101 is the only request code onActivityResult accepts, so a different one here
        // would silently drop the picked picture.
        startActivityForResult(pickIntent, 101);
    }

    private void merge() {
        // The checks look at the views' drawables, so a picture counts as chosen only once
        // onActivityResult has put it in the view.
        if (firstImageView.getDrawable() == null || secondImageView.getDrawable() == null) {
            // Shows a red notice asking for both pictures first, and returns without starting any
            // work.
            AnimUtilKt.showMessage(this, "温馨提示", "请先选择两张图片", Color.parseColor("#F44336"));
            return;
        }
        progressBar.setProgress(0);
        new BitmapMergeThread(this).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result other than RESULT_OK and leaves both views unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Bitmap picked = HtmlUtils.loadBitmap(this, data.getDataString());
            (pickSlot == 1 ? firstImageView : secondImageView).setImageBitmap(picked);
        }
    }
}
