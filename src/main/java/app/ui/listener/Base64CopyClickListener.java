package app.ui.listener;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.View;

import com.shixin.tool.Base64Activity;

import app.util.common.anim.AnimUtilKt;

/**
 * Base64 复制按钮点击监听器
 */
public final class Base64CopyClickListener implements View.OnClickListener {
    
    public final Base64Activity activity;
    
    public Base64CopyClickListener(Base64Activity activity) {
        this.activity = activity;
    }
    
    /**
     * Copies activity.output under the "clipboard" label. The success message is shown on the
     * object copyToClipboard returns, cast to Activity, in opaque green 0xFF4CAF50.
     */
    @Override
    public final void onClick(View v) {
        // 将Base64结果复制到剪贴板
        ClipboardManager cmb = (ClipboardManager) 
            v.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        
        // 显示复制成功消息
        AnimUtilKt.showMessage(
            (Activity) AnimUtilKt.copyToClipboard(activity.output, "clipboard", cmb, v), 
            "复制成功", 
            "已将内容复制到剪切板", 
            0xFF4CAF50
        );
    }
}
