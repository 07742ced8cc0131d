/*
 * An RxJava consumer that appends each File it receives to the list shared with NineActivity. It
 * then asks the system media scanner to index that file.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;

import com.shixin.tool.NineActivity;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Consumer;

public final class MediaScanConsumer implements Consumer<File> {
  public final NineActivity activity;
  public final ArrayList<File> files;

  @Override
  public final void accept(File file) {
    Uri uri = Uri.fromFile(file);
    // The list is passed in by the caller and grows by one entry on every call.
    files.add(file);
    // Ask the media scanner to index the saved file
    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
  }

  public MediaScanConsumer(NineActivity activity, ArrayList<File> files) {
    this.activity = activity;
    this.files = files;
  }
}
