/*
 * Builds a text-mosaic picture: the typed text is drawn over the area of a picked picture, one
 * character per cell, in colours sampled from that picture, and the result is saved as PNG.
 * content follows the text field through ContentTextWatcher, backgroundColor is shown on
 * colorView, and imagePath is set by onActivityResult. SubmitTask reads imagePath from the
 * activity and takes everything else as constructor arguments, including the size from
 * sizeSeekBar. The submit button stays disabled from task creation until the worker thread posts
 * it back on.
 */
package com.shixin.tool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import java.io.File;

import app.file.util.PathUtils;
import app.ui.listener.BackClickListener;
import app.ui.listener.BackgroundColorClickListener;
import app.ui.listener.ContentTextWatcher;
import app.ui.listener.PickPhotoClickListener;
import app.ui.listener.SubmitUploadClickListener;
import app.ui.listener.util.HtmlUtils;

/** 图片文字: redraws a picked picture with the typed text, each character in the picture's colour there. */
public class TpwzActivity extends AppCompatActivity {
    public Intent pickIntent;
    /**
     * Starts as white, and onCreate paints colorView to match.
     */
    public int backgroundColor = Color.WHITE;
    /** Kept equal to the text field. */
    public String content = "";
    /** The picked picture's address (file:// or content://); null until one is picked. */
    public String imagePath;
    /** The folder under the storage root the results go to. */
    public String outputFolder = "/记录每一刻/图片文字";
    public View submitButton;
    /** The text size in pixels. */
    public SeekBar sizeSeekBar;
    public SubmitTask submitTask;
    public ImageView image;
    /** Shows the background colour. */
    public View colorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpwz);
        image = findViewById(R.id.image);
        sizeSeekBar = findViewById(R.id.seekBar);
        submitButton = findViewById(R.id.submit);
        colorView = findViewById(R.id.colorView);
        colorView.setBackgroundColor(backgroundColor);
        pickIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ((EditText) findViewById(R.id.input)).addTextChangedListener(new ContentTextWatcher(this));
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.pick).setOnClickListener(new PickPhotoClickListener(this));
        findViewById(R.id.color).setOnClickListener(new BackgroundColorClickListener(this));
        submitButton.setOnClickListener(new SubmitUploadClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            Bitmap picture = HtmlUtils.loadBitmap(this, data.getDataString());
            if (picture != null) {
                imagePath = data.getDataString();
                image.setImageBitmap(picture);
            }
        }
    }

    /** A new, time-stamped result file in the results folder. */
    public File createOutputFile() {
        // The name is the current time in milliseconds plus .png. The folder is read from
        // outputFolder on each call, so changing that field moves later results.
        return new File(PathUtils.getStoragePath() + outputFolder, System.currentTimeMillis() + ".png");
    }

    /**
     * Fills the picture's size on the background colour with the text's characters in turn, one per
     * size x size cell, each in the picture's colour at the cell; the button waits meanwhile.
     */
    public class SubmitTask extends Thread {
        private final View button;
        /**
         * Passed to showSavedBitmap together with just file's name; only the name is taken from
         * file.
         */
        private final String folder;
        private final File file;
        private final int color;
        private final String text;
        private final int size;

        public SubmitTask(View button, String folder, File file, int color, String text, int size) {
            this.button = button;
            this.folder = folder;
            this.file = file;
            this.color = color;
            this.text = text;
            this.size = size;
            // Disabled in the constructor, on the thread that creates the task, so the button is
            // already off before the worker starts; run turns it back on at the end.
            button.setEnabled(false);
        }

        @Override
        public void run() {
            // imagePath is read when the thread runs, not when the task is created.
            Bitmap picture = HtmlUtils.loadBitmap(TpwzActivity.this, imagePath);
            int width = picture.getWidth();
            int height = picture.getHeight();
            // The output has exactly the picture's width and height, filled with the background
            // colour before any text is drawn.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(color);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(size);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // next walks the text one character per cell and wraps, continuing across row ends.
            // With text "ab" the cells get a, b, a, b in reading order.
            int next = 0;
            // Cells step by size. A 100 × 50 picture with size 20 gives x = 0, 20, 40, 60, 80 and
            // y = 0, 20, 40, so 15 cells, and the bottom row overhangs the edge.
            for (int y = 0; y < height; y += size) {
                for (int x = 0; x < width; x += size) {
                    // The colour comes from the cell's top-left pixel, which always lies inside
                    // the picture because x < width and y < height.
                    paint.setColor(picture.getPixel(x, y));
                    // The baseline is the cell's bottom edge, so each glyph rises into its own
                    // cell.
                    canvas.drawText(text, next, next + 1, x, y + size, paint);
                    // Taking the result modulo text.length() brings next back to 0 after the last
                    // character.
                    next = (next + 1) % text.length();
                }
            }
            // Called on this worker thread with the activity, the preview view, the finished
            // bitmap, the folder and the file's name.
            HtmlUtils.showSavedBitmap(TpwzActivity.this, image, result, folder, file.getName());
            // Enabling goes through post so that it runs on the UI thread, because views must not
            // be changed from this worker thread.
            button.post(() -> button.setEnabled(true));
        }
    }
}
