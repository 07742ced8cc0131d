/*
 * Encrypts the input text with RC4 on click, using the entered key and the UTF-8 charset, and
 * shows the result. The input is checked before the key, so each click sets at most one error.
 */
package app.ui.listener;

import android.view.View;

import app.crypto.rc4.Rc4Utils;
import app.util.common.anim.AnimUtilKt;

import com.shixin.tool.Rc4Activity;

public final class Rc4EncryptClickListener implements android.view.View.OnClickListener {
    public final Rc4Activity activity;

    @Override
    public final void onClick(View v) {
        if (AnimUtilKt.isEmpty(activity.input)) {
            activity.inputLayout.setError("请输入内容");
            activity.inputLayout.setErrorEnabled(true);
        } else if (AnimUtilKt.isEmpty(activity.keyInput)) {
            activity.keyLayout.setError("请输入密钥");
            activity.keyLayout.setErrorEnabled(true);
        } else {
            // Any exception from encryption is swallowed, leaving the previous result on screen.
            try {
                activity.resultView.setText(Rc4Utils.rc4Encrypt(activity.input.getText().toString(), activity.keyInput.getText().toString(), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    public Rc4EncryptClickListener(Rc4Activity activity) {
        this.activity = activity;
    }
}
