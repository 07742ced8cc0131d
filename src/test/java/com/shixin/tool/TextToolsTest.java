package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.jilumeiyike.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TextToolsTest {

    private static void assertCopied(Activity activity, String text) {
        activity.findViewById(R.id.copy).performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(TestViews.text(activity).contains("已将内容复制到剪切板"));
    }

    @Test
    public void rc4EncryptsKnownVectorAndCopies() {
        Rc4Activity rc4 = TestViews.open("RC4加密", Rc4Activity.class);
        rc4.input.setText("Plaintext");
        rc4.keyInput.setText("Key");
        rc4.findViewById(R.id.encrypt).performClick();
        assertEquals("bbf316e8d940af0ad3", rc4.resultView.getText().toString());
        assertCopied(rc4, "bbf316e8d940af0ad3");
    }

    @Test
    public void superscriptSpecialTextAndCopyText() {
        SxbActivity sxb = TestViews.open("数字上标", SxbActivity.class);
        sxb.editText.setText("x2024");
        sxb.findViewById(R.id.convert).performClick();
        assertEquals("x²⁰²⁴", sxb.resultView.getText().toString());

        TswbActivity tswb = Robolectric.setupActivity(TswbActivity.class);
        tswb.sourceView.setText("特殊 文 本");
        tswb.findViewById(R.id.replace).performClick();
        assertEquals("特殊文本", tswb.resultView.getText().toString());

        MnywActivity mnyw = Robolectric.setupActivity(MnywActivity.class);
        mnyw.outputText.setText("随便 copy");
        assertCopied(mnyw, "随便 copy");
    }

    @Test
    public void morseEncodesAndDecodes() {
        MsdmActivity msdm = TestViews.open("摩斯电码", MsdmActivity.class);
        msdm.inputEdit.setText("Sos 1");
        msdm.findViewById(R.id.encode).performClick();
        assertEquals("... --- ... / .----", msdm.resultText.getText().toString());
        msdm.inputEdit.setText(msdm.resultText.getText());
        msdm.findViewById(R.id.decode).performClick();
        assertEquals("SOS 1", msdm.resultText.getText().toString());
    }

    @Test
    public void emptyInputsShowErrors() {
        Rc4Activity rc4 = Robolectric.setupActivity(Rc4Activity.class);
        rc4.findViewById(R.id.encrypt).performClick();
        assertEquals("请输入内容", rc4.inputLayout.getError().toString());
        rc4.input.setText("a");
        rc4.findViewById(R.id.encrypt).performClick();
        assertEquals("请输入密钥", rc4.keyLayout.getError().toString());
        assertEquals("", rc4.resultView.getText().toString());

        SxbActivity sxb = Robolectric.setupActivity(SxbActivity.class);
        sxb.findViewById(R.id.convert).performClick();
        assertEquals("请输入数字", sxb.inputLayout.getError().toString());

        MsdmActivity msdm = Robolectric.setupActivity(MsdmActivity.class);
        for (int button : new int[]{R.id.encode, R.id.decode}) {
            msdm.inputLayout.setError(null);
            msdm.findViewById(button).performClick();
            assertEquals("请输入内容", msdm.inputLayout.getError().toString());
        }
        assertEquals("", msdm.resultText.getText().toString());

        TswbActivity tswb = Robolectric.setupActivity(TswbActivity.class);
        tswb.findViewById(R.id.replace).performClick();
        assertTrue(tswb.targetLayout.isErrorEnabled());
        assertEquals("", tswb.resultView.getText().toString());
    }

    @Test
    public void backControlsCloseTheirScreens() {
        for (Class<? extends Activity> screen : new Class[]{JstcActivity.class, SjywActivity.class,
                SxbActivity.class, TswbActivity.class, MsdmActivity.class}) {
            Activity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.back).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
