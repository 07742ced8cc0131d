/*
 * Saves a JPEG-compressed copy of the TpysActivity source image under the storage path, shows it
 * with its size and the saved path, then starts a media scan.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.shixin.tool.TpysActivity;

import app.file.util.PathUtils;
import app.widget.alert.ImageResultHolder;

public final class SaveImageListener implements View.OnClickListener {

    public final TpysActivity activity;
    public SaveImageListener(TpysActivity activity) {
        this.activity = activity;
    }
	
	@Override
    public final void onClick(View v) {
        // Without a source image, only the dialog is shown and nothing is written.
        if (activity.sourceImage == null) {
            ImageResultHolder imageResultHolder = ImageResultHolder.create(activity);
            imageResultHolder.setTitle("");
            imageResultHolder.setMessage("");
            imageResultHolder.setColor(Color.parseColor(""));
            imageResultHolder.show();
            return;
        }
        // Any exception during compression or display is caught and dropped, so the remaining
        // steps in the block are skipped with no message.
        try {
            String fileName = activity.sourceFile.getName();
            TpysActivity.Compressor imageCompressor = new TpysActivity.Compressor();
            // Width and height come from the source bitmap, so the compressor is asked for the
            // source's own dimensions, and the seek bar's progress is used as the quality.
            imageCompressor.width = activity.sourceImage.getWidth();
            imageCompressor.height = activity.sourceImage.getHeight();
            imageCompressor.quality = activity.qualitySeekBar.getProgress();
            imageCompressor.format = Bitmap.CompressFormat.JPEG;
            imageCompressor.name = fileName;
            imageCompressor.directory = PathUtils.getStoragePath().concat("");
            // The compressed file is kept on the activity, then decoded back into a bitmap for the
            // result view and measured for the size label.
            activity.outputFile = imageCompressor.compress(activity.sourceFile);
            activity.resultView.setImageBitmap(BitmapFactory.decodeFile(activity.outputFile.getAbsolutePath()));
            activity.sizeView.setText(String.format("", activity.formatSize(activity.outputFile.length())));
            ImageResultHolder imageResultHolder = ImageResultHolder.create(activity);
            imageResultHolder.setTitle("");
            imageResultHolder.setMessage("" + PathUtils.getStoragePath().concat("") + fileName);
            imageResultHolder.setColor(Color.parseColor(""));
            imageResultHolder.show();
            // The scan task is created on the first save and stored on the activity for later
            // clicks.
            if (activity.mediaScanTask == null) {
                activity.mediaScanTask = new TpysActivity.MediaScanTask(activity);
            }
            activity.mediaScanTask.execute(PathUtils.getStoragePath().concat(""), "");
        } catch (Exception e) {
        }
    }
}
