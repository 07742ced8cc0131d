package app.ui.listener;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.util.common.anim.AnimUtilKt;

import com.shixin.tool.Rc4Activity;

public final class CopyClickListener implements android.view.View.OnClickListener {
    public final Rc4Activity activity;

    @Override
    public final void onClick(View v) {
        // The view's own context is used to look it up.
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // copies the result text and shows a confirmation
        AnimUtilKt.showMessage((Activity) AnimUtilKt.copyToClipboard(activity.resultView, "clipboard", clipboard, v),
                "复制成功", "已将内容复制到剪切板", -11751600);
    }

    public CopyClickListener(Rc4Activity activity) {
        this.activity = activity;
    }
}
