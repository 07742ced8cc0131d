/*
 * Cuts a picture picked from the gallery into a 3 × 3 grid, previews the tiles and writes them to
 * a folder. onActivityResult fills bitmaps and the tiles grid in one loop, so the preview and the
 * saved files always come from the same cut. save streams bitmaps through BitmapSaveFunction on an
 * IO thread and hands each result to MediaScanConsumer, which is given the files list that the
 * final count comes from.
 */
package com.shixin.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import java.io.File;
import java.util.ArrayList;

import app.file.util.PathUtils;
import app.ui.listener.BackClickListener;
import app.ui.listener.BitmapSaveFunction;
import app.ui.listener.MediaScanConsumer;
import app.ui.listener.util.HtmlUtils;
import app.util.common.anim.AnimUtilKt;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Nine-tile cut: a picked picture cut into 3 × 3 tiles, saved as nine JPEGs. */
public class NineActivity extends AppCompatActivity {
    public Intent pickIntent;
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public GridLayout tiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nine);
        pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        tiles = findViewById(R.id.tiles);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        // Request code 101 is the one onActivityResult checks for.
        findViewById(R.id.pick).setOnClickListener(v -> startActivityForResult(pickIntent, 101));
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            Bitmap picture = HtmlUtils.loadBitmap(this, data.getDataString());
            // Integer division drops the remainder. A 1000 × 700 picture gives 333 × 233 tiles,
            // and its last column and last row of pixels are left out.
            int width = picture.getWidth() / 3;
            int height = picture.getHeight() / 3;
            // Both are cleared before a new cut, so a second pick replaces the nine tiles instead
            // of adding to them.
            bitmaps.clear();
            tiles.removeAllViews();
            for (int i = 0; i < 9; i++) {
                // Tile i starts at column i % 3 and row i / 3. Tile 5, for example, starts at x =
                // 2 × width and y = 1 × height.
                bitmaps.add(Bitmap.createBitmap(picture, i % 3 * width, i / 3 * height, width, height));
                ImageView tile = new ImageView(this);
                tile.setAdjustViewBounds(true);
                tile.setImageBitmap(bitmaps.get(i));
                // A column weight of 1 together with width 0 makes the three tiles in each row
                // share the grid's width evenly.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3), GridLayout.spec(i % 3, 1f));
                params.width = 0;
                tiles.addView(tile, params);
            }
        }
    }

    private void save() {
        // Stops a save before any pick and asks the user to pick a picture first.
        if (bitmaps.isEmpty()) {
            AnimUtilKt.showMessage(this, "温馨提示", "请先选择图片", Color.parseColor("#F44336"));
            return;
        }
        HtmlUtils.showLoading(this);
        // mkdirs creates any missing parent folders and leaves an existing folder as it is.
        File dir = new File(PathUtils.getStoragePath() + "/记录每一刻/九宫格切图/");
        dir.mkdirs();
        ArrayList<File> files = new ArrayList<>();
        // One time-stamped base name is used for the whole save. doFinally dismisses the dialog
        // after either success or error, and the completion message reports files.size().
        Observable.fromIterable(bitmaps)
                .map(new BitmapSaveFunction(this, dir, "Image-" + System.currentTimeMillis()))
                .subscribeOn(Schedulers.io())
                .doFinally(HtmlUtils.progressDialog::dismiss)
                .subscribe(new MediaScanConsumer(this, files),
                        error -> AnimUtilKt.showMessage(this, "保存失败", String.valueOf(error), Color.parseColor("#F44336")),
                        () -> AnimUtilKt.showMessage(this, "保存成功", "已保存" + files.size() + "张图片到：" + dir, Color.parseColor("#4CAF50")));
    }
}
