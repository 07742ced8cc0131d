/*
 * Writes one bitmap to disk as a JPEG and hands back the written file, as an RxJava Function so it
 * can be mapped over a stream of bitmaps. The file number comes from the bitmap's position in the
 * activity's bitmaps list.
 */
package app.ui.listener;

import android.graphics.Bitmap;

import com.shixin.tool.NineActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.util.common.anim.AnimUtilKt;

public final class BitmapSaveFunction
        implements io.reactivex.rxjava3.functions.Function<Bitmap, File> {
    public final NineActivity activity;
    public final File directory;
    public final String prefix;

    public BitmapSaveFunction(NineActivity activity, File directory, String prefix) {
        this.activity = activity;
        this.directory = directory;
        this.prefix = prefix;
    }

    @Override
    public File apply(Bitmap bmp) throws IOException {
        // The number is the list position plus one, so the bitmap at position 2 is written with
        // the number 3; a bitmap not in the list gets -1 and so the number 0.
        int index = activity.bitmaps.indexOf(bmp);
        File file = new File(directory, AnimUtilKt.appendPrefix(prefix, "_").append(index + 1).append(".jpg").toString());
        OutputStream fos = new FileOutputStream(file);
        // Quality 100 is the highest JPEG quality that Bitmap.compress accepts.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        return file;
    }
}
