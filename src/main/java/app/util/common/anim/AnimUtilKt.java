/*
 * Static helpers that wrap single Android calls so callers can do each step in one line. Two pairs
 * work in sequence: buildMessage starts a StringBuilder that showResult later finishes and shows
 * on the same ImageResultHolder. createRequest joins an address and suffix into a builder and
 * returns an unexecuted HttpRequest with one header set. The caller still has to assign a callback
 * and call execute. The class holds no state, and the private constructor stops it from being
 * instantiated.
 */
package app.util.common.anim;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import app.net.http.HttpRequest;
import app.widget.alert.ImageResultHolder;

/**
 * The app's small helpers: empty checks, the clipboard, the coloured messages, animations,
 * string builders, intents and requests.
 */
public final class AnimUtilKt {

    private AnimUtilKt() {
    }

    public static boolean isEmpty(TextView view) {
        // Counts the characters currently in the view, so text that is only whitespace does not
        // count as empty.
        return view.getText().length() == 0;
    }

    /** Puts the source's text on the clipboard under the label; returns the Activity of the view. */
    public static Object copyToClipboard(TextView source, String label, ClipboardManager clipboard, View view) {
        // The text is copied out with toString when this is called, so later edits to the view do
        // not change the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, source.getText().toString()));
        Context context = view.getContext();
        // Walks inward through ContextWrapper layers until it reaches an Activity. If the chain
        // ends without one, the last non-wrapper context is returned, which is why the return type
        // is Object.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public static void showMessage(Activity activity, String title, String text, int color) {
        // A new holder is made for every call, so each message gets its own banner.
        ImageResultHolder holder = ImageResultHolder.create(activity);
        holder.setTitle(title);
        holder.setMessage(text);
        holder.setColor(color);
        holder.show();
    }

    public static void animateRotation(View view, String property, float[] values, long duration) {
        // Animates whichever float property the string names on the view, through all the values
        // in turn, over `duration` milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setDuration(duration);
        animator.start();
    }

    public static void saveFlag(SharedPreferences preferences, String key, boolean value) {
        // apply() writes to disk asynchronously, but the in-memory preferences already show the
        // new value when this returns.
        preferences.edit().putBoolean(key, value).apply();
    }

    public static Object getSystemService(ViewGroup parent, String name) {
        return parent.getContext().getSystemService(name);
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder appendPrefix(String prefix, String separator) {
        // Gives a new builder that already holds prefix followed by separator, for example "Name"
        // and ": " giving "Name: ".
        return new StringBuilder().append(prefix).append(separator);
    }

    public static Intent newIntent(String action, Uri uri) {
        return new Intent(action, uri);
    }

    /** Titles the holder and starts its message with the given text. */
    public static StringBuilder buildMessage(ImageResultHolder holder, String title, String start) {
        holder.setTitle(title);
        return new StringBuilder().append(start);
    }

    /** Ends the message with the text and shows the holder in the colour ("#RRGGBB"). */
    public static void showResult(StringBuilder message, String end, ImageResultHolder holder, String color) {
        // The end text is appended to the caller's builder itself, so the builder keeps it
        // afterwards.
        holder.setMessage(message.append(end).toString());
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, and in
        // that case the holder is not shown.
        holder.setColor(Color.parseColor(color));
        holder.show();
    }

    public static void putExtraFromMap(Map<?, ?> map, String key, Intent intent, String name) {
        // String.valueOf turns a missing key's null into the text "null" rather than leaving the
        // extra out.
        intent.putExtra(name, String.valueOf(map.get(key)));
    }

    /** A request for the address built from the two parts, with one header. */
    public static HttpRequest createRequest(StringBuilder builder, String address, String suffix, Context context,
                                            String header, String value) {
        // Text already in the builder comes before the address. Callers pass an empty builder, so
        // "a/index" with ".html" requests "a/index.html".
        HttpRequest request = HttpRequest.create(context, builder.append(address).append(suffix).toString());
        request.addHeader(header, value);
        return request;
    }
}
