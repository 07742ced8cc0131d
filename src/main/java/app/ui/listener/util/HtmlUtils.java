/*
 * Static helpers shared by the tool and video screens, holding two pieces of shared state: the
 * last loading dialog (set by showLoading, dismissed by showSavedBitmap) and the last picked
 * option (read by the settings dialog). Page parsing is marker-based: between cuts text out
 * between two plain strings and parseCards builds on it, so any missing marker throws and ends the
 * whole parse. Files go under PathUtils.getStoragePath, and results are reported through
 * AnimUtilKt.showMessage, red for failure and green for success.
 */
package app.ui.listener.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.download.core.DownloadRequest;
import app.download.core.Downloader;
import app.file.util.PathUtils;
import app.util.common.anim.AnimUtilKt;

/**
 * The app's page, dialog and file helpers: markers cut out of pages, the one loading dialog, the
 * rounded ripple backgrounds, saving pictures and downloading files.
 */
public final class HtmlUtils {
    /** The loading dialog last shown by {@link #showLoading}. */
    public static AlertDialog progressDialog;
    /** The option last picked in the option list. */
    public static String selectedOption;

    private HtmlUtils() {
    }

    /** The text after the first start marker up to the next end marker; throws where one is missing. */
    public static String between(String text, String start, String end) {
        // The end is looked for only after the start marker, so identical markers still work.
        // between("a<b>c</b>", "<b>", "</b>") finds from = 1 + 3 = 4 and to = 5, giving "c".
        int from = text.indexOf(start);
        if (from < 0) {
            throw new IllegalArgumentException("start marker missing: " + start);
        }
        from += start.length();
        int to = text.indexOf(end, from);
        if (to < 0) {
            throw new IllegalArgumentException("end marker missing: " + end);
        }
        return text.substring(from, to);
    }

    /**
     * The video cards of a list page: every entry after an entry marker up to the list's end, read
     * into name, img, url (the origin before the page's href), episode and other. Throws where a
     * marker is missing.
     */
    public static ArrayList<HashMap<String, Object>> parseCards(String html, String entry, String origin) {
        ArrayList<HashMap<String, Object>> cards = new ArrayList<>();
        // Cutting after the first entry marker up to the first </ul>, then splitting on the
        // marker, gives one part per entry. split reads the marker as a regular expression, so its
        // special characters act as such, and trailing empty parts are dropped.
        for (String part : between(html, entry, "</ul>").split(entry)) {
            HashMap<String, Object> card = new HashMap<>();
            // Each field is the first match inside its part; a card missing any one marker throws,
            // and then no list is returned.
            card.put("name", between(part, "title=\"", "\""));
            card.put("img", between(part, "data-original=\"", "\""));
            card.put("url", origin + between(part, "href=\"", "\""));
            card.put("episode", between(part, "<span class=\"pic-text text-right\">", "</span>"));
            card.put("other", between(part, "<p class=\"text text-overflow text-muted hidden-xs\">", "</p>"));
            cards.add(card);
        }
        return cards;
    }

    /** True while the device sends its traffic through an HTTP proxy: requests are held back then. */
    public static boolean isRequestBlocked() {
        String proxy = System.getProperty("http.proxyHost");
        return proxy != null && !proxy.isEmpty();
    }

    /** Tells on the screen that a page could not be loaded: the request's error, or that the page held nothing to show. */
    public static void showLoadError(Activity activity, Exception error) {
        // A null activity shows nothing, and String.valueOf turns a null error message into the
        // text null instead of throwing.
        if (activity != null) {
            AnimUtilKt.showMessage(activity, "加载失败", error == null ? "页面中没有可显示的内容" : String.valueOf(error.getMessage()),
                    Color.parseColor("#F44336"));
        }
    }

    /** Shows a loading dialog that can't be cancelled; {@link #progressDialog} closes it. */
    public static void showLoading(Context context) {
        // Each call replaces the static reference, so an earlier dialog still open can no longer
        // be closed through progressDialog.
        progressDialog = new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
        progressDialog.show();
    }

    /** A background of the colour with a ripple, its corners rounded by the radii in dp. */
    public static void setRippleBackground(Context context, View view, int color, int rippleColor,
                                           float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float dp = context.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // GradientDrawable takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice. At density 3, a radius of 8 dp
        // becomes 24 px.
        shape.setCornerRadii(new float[] {topLeft * dp, topLeft * dp, topRight * dp, topRight * dp,
                bottomRight * dp, bottomRight * dp, bottomLeft * dp, bottomLeft * dp});
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), shape, null));
    }

    /** Writes the bitmap as PNG to dir (under the storage root) / name; the file's path, or null. */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(PathUtils.getStoragePath() + dir);
        // A folder that can't be made shows up as the stream failing to open, which returns null.
        folder.mkdirs();
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect. An existing file of that name is
            // overwritten, and a failed compress gives null.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file.getAbsolutePath() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Downloads url to dir (under the storage root) / fileName, then reports. */
    public static void download(Activity activity, String url, String dir, String fileName) {
        Downloader downloader = new Downloader(new DownloadRequest(url, PathUtils.getStoragePath() + dir, fileName));
        // Both reports go to the given activity: red with the error's message on failure, green
        // with the saved file's path on success.
        downloader.failListener = error -> AnimUtilKt.showMessage(activity, "下载失败",
                String.valueOf(error.getMessage()), Color.parseColor("#F44336"));
        downloader.setCompleteListener(file -> AnimUtilKt.showMessage(activity, "下载成功",
                "已保存到：" + file.getAbsolutePath(), Color.parseColor("#4CAF50")));
    }

    /** The picture at a picked address (file:// or content://), or null where none can be read. */
    public static Bitmap loadBitmap(Context context, String address) {
        // An address that can't be parsed or opened throws, and data that isn't a picture decodes
        // to null, so every failure gives null; the stream is closed either way.
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(address))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves a tool's result as dir/name and has the media scanner index it, then (on the UI thread)
     * closes the loading dialog, shows it and reports.
     */
    public static void showSavedBitmap(Activity activity, ImageView view, Bitmap bitmap, String dir, String name) {
        // Saving happens on the calling thread; only the dialog, view and message work is posted
        // to the UI thread.
        String path = saveBitmap(bitmap, dir, name);
        activity.runOnUiThread(() -> {
            // showLoading must have run first, as the dialog is dismissed without a null check; it
            // is closed on failure too.
            progressDialog.dismiss();
            if (path == null) {
                AnimUtilKt.showMessage(activity, "保存失败", "无法写入：" + dir + "/" + name, Color.parseColor("#F44336"));
            } else {
                // Null MIME types let the scanner go by the .png extension, and no completion
                // callback is asked for.
                MediaScannerConnection.scanFile(activity, new String[] {path}, null, null);
                view.setImageBitmap(bitmap);
                AnimUtilKt.showMessage(activity, "保存成功", "已保存到：" + path, Color.parseColor("#4CAF50"));
            }
        });
    }
}
