package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.shixin.tool.TpysActivity;

import java.io.File;

import app.file.util.PathUtils;
import app.ui.listener.ImageGenerateTask;
import app.widget.alert.ImageResultHolder;

public final class SaveImageListener implements View.OnClickListener {

    public final TpysActivity activity;
    public SaveImageListener(TpysActivity tpysActivity) {
        this.activity = tpysActivity;
    }
	
	@Override
    public final void onClick(View v) {
        TpysActivity tpysActivity = this.activity;
        if (tpysActivity.previewView == null) {
            ImageResultHolder imageResultHolder = ImageResultHolder.create(tpysActivity);
            imageResultHolder.setTitle("");
            imageResultHolder.setMessage("");
            imageResultHolder.setColor(Color.parseColor(""));
            imageResultHolder.show();
            return;
        }
        try {
            String fileName = tpysActivity.sourceFile.getName();
            TpysActivity.Compressor imageCompressor = new TpysActivity.Compressor();
            imageCompressor.width = tpysActivity.previewView.getWidth();
            imageCompressor.height = tpysActivity.previewView.getHeight();
            imageCompressor.quality = tpysActivity.qualitySeekBar.getProgress();
            imageCompressor.format = Bitmap.CompressFormat.JPEG;
            imageCompressor.name = fileName;
            imageCompressor.directory = PathUtils.getStoragePath().concat("");
            tpysActivity.outputFile = imageCompressor.compress(tpysActivity.sourceFile);
            File compressedFile = tpysActivity.outputFile;
            tpysActivity.resultView.setImageBitmap(BitmapFactory.decodeFile(compressedFile.getAbsolutePath()));
            tpysActivity.sizeView.setText(String.format("", tpysActivity.formatSize(tpysActivity.outputFile.length())));
            ImageResultHolder imageResultHolder2 = ImageResultHolder.create(tpysActivity);
            imageResultHolder2.setTitle("");
            imageResultHolder2.setMessage("" + PathUtils.getStoragePath().concat("") + fileName);
            imageResultHolder2.setColor(Color.parseColor(""));
            imageResultHolder2.show();
            if (tpysActivity.generateTask == null) {
                tpysActivity.generateTask = new TpysActivity.MediaScanTask(tpysActivity);
            }
            tpysActivity.generateTask.execute(PathUtils.getStoragePath().concat(""), "");
        } catch (Exception e) {
        }
    }
}
