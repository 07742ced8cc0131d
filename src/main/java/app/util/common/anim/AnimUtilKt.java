package app.util.common.anim;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import app.widget.alert.ImageResultHolder;

/**
 * The app's small view helpers: empty checks, the clipboard and the coloured messages.
 */
public final class AnimUtilKt {

    private AnimUtilKt() {
    }

    public static boolean isEmpty(TextView view) {
        return view.getText().length() == 0;
    }

    /** Puts the source's text on the clipboard under the label; returns the Activity of the view. */
    public static Object copyToClipboard(TextView source, String label, ClipboardManager clipboard, View view) {
        clipboard.setPrimaryClip(ClipData.newPlainText(label, source.getText().toString()));
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    public static void showMessage(Activity activity, String title, String text, int color) {
        ImageResultHolder holder = ImageResultHolder.create(activity);
        holder.setTitle(title);
        holder.setMessage(text);
        holder.setColor(color);
        holder.show();
    }
}
