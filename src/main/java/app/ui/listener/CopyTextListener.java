/*
 * Copies the TswbActivity result text when its view is clicked, then shows a confirmation message.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.shixin.tool.TswbActivity;

import java.util.Objects;

import app.util.common.anim.AnimUtilKt;

public final class CopyTextListener implements View.OnClickListener {

    public final TswbActivity activity;
    public CopyTextListener(TswbActivity tswbActivity) {
        this.activity = tswbActivity;
    }
	
	@Override
    public final void onClick(View v) {
        // Throws NullPointerException if the listener was built without an activity.
        Objects.requireNonNull(activity);
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard helper's return value is cast to Activity and passed to showMessage with a
        // fixed message string and colour value.
        AnimUtilKt.showMessage((Activity) AnimUtilKt.copyToClipboard(activity.resultView, "clipboard", clipboard, v), "", "\u5df2\u5c06\u5185\u5bb9\u590d\u5236\u5230\u526a\u5207\u677f", -11751600);
    }
}
