package com.shixin.tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jilumeiyike.androidapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import app.file.util.PathUtils;
import app.ui.listener.BackPressTpysListener;
import app.ui.listener.PickImageListener;
import app.ui.listener.SaveImageListener;

/** Image compression: a picked picture written again as a JPEG of the chosen quality. */
public class TpysActivity extends AppCompatActivity {
    public Intent pickIntent;
    public Bitmap sourceImage;
    public File sourceFile;
    public File outputFile;
    public SeekBar qualitySeekBar;
    public ImageView resultView;
    public TextView sizeView;
    public MediaScanTask mediaScanTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tpys);
        pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        qualitySeekBar = findViewById(R.id.quality);
        resultView = findViewById(R.id.result);
        sizeView = findViewById(R.id.size);
        findViewById(R.id.back).setOnClickListener(new BackPressTpysListener(this));
        findViewById(R.id.pick).setOnClickListener(new PickImageListener(this));
        findViewById(R.id.save).setOnClickListener(new SaveImageListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            sourceFile = new File(PathUtils.getPath(this, data.getData()));
            sourceImage = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
            resultView.setImageBitmap(sourceImage);
            sizeView.setText(formatSize(sourceFile.length()));
        }
    }

    public String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        return bytes < 1024 * 1024 ? String.format(Locale.US, "%.2f KB", bytes / 1024f)
                : String.format(Locale.US, "%.2f MB", bytes / (1024f * 1024));
    }

    /** Writes a picture again at a size, format and quality. */
    public static class Compressor {
        public int width;
        public int height;
        public int quality;
        public Bitmap.CompressFormat format;
        public String name;
        public String directory;

        public File compress(File source) throws IOException {
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(source.getAbsolutePath()), width, height, true);
            File file = new File(directory, name);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(format, quality, out);
            }
            return file;
        }
    }

    /** Has the media scanner index a written path. */
    public static class MediaScanTask {
        private final Context context;

        public MediaScanTask(Context context) {
            this.context = context;
        }

        public void execute(String path, String mimeType) {
            MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {mimeType}, null);
        }
    }
}
