/*
 * Copies the text of the activity's result view to the system clipboard when clicked, then shows a
 * green "copied successfully" message.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.shixin.tool.SxbActivity;

import app.util.common.anim.AnimUtilKt;

public final class CopyResultClickListener implements View.OnClickListener {
    
    public final SxbActivity activity;
    
    public CopyResultClickListener(SxbActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) view.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard manager comes from the clicked view's context. The value returned by
        // copyToClipboard is cast to Activity and used as the host for the message.
        AnimUtilKt.showMessage((Activity) AnimUtilKt.copyToClipboard(activity.resultView, "clipboard", clipboard, view),
                "复制成功", "已将内容复制到剪切板", 0xFF4CAF50);
    }
}
