/*
 * Click handler that copies the activity's output text to the system clipboard and then shows a
 * success message.
 */
package app.ui.listener;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.shixin.tool.MnywActivity;

import app.util.common.anim.AnimUtilKt;

import java.util.Objects;

/**
 * MnywActivity点击事件-点击复制到剪切板
 */
public final class ClipboardCopyListener implements View.OnClickListener {
    public final MnywActivity activity;
    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        // The clipboard service is looked up through the clicked view's context, not the held
        // activity.
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The result of copyToClipboard is cast to Activity and used as the host that showMessage
        // displays on.
        AnimUtilKt.showMessage((Activity) AnimUtilKt.copyToClipboard(activity.outputText, "clipboard", clipboard, view), "复制成功", "已将内容复制到剪切板", -11751600);
    }
    public ClipboardCopyListener(MnywActivity activity) {
        this.activity = activity;
    }
}
