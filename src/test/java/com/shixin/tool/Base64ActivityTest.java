/*
 * Checks Base64Activity: encoding mixed Chinese and Latin text, copying the result to the
 * clipboard with a notice, and the error shown for empty input.
 */
package com.shixin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.jilumeiyike.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Base64ActivityTest {

    @Test
    public void encodesAndCopies() {
        Base64Activity activity = Robolectric.setupActivity(Base64Activity.class);
        activity.input.setText("你好 Base64");
        activity.findViewById(R.id.encode).performClick();
        // The expected output ends with a newline and copy keeps it, so the clipboard text equals
        // the output field exactly.
        assertEquals("5L2g5aW9IEJhc2U2NA==\n", activity.output.getText().toString());

        activity.findViewById(R.id.copy).performClick();
        // Idling lets the copy notice, posted to the main looper, appear before TestViews.text
        // reads it.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5L2g5aW9IEJhc2U2NA==\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(TestViews.text(activity).contains("已将内容复制到剪切板"));
    }

    @Test
    public void emptyInputShowsError() {
        Base64Activity activity = Robolectric.setupActivity(Base64Activity.class);
        activity.findViewById(R.id.encode).performClick();
        assertEquals("请输入内容", activity.inputLayout.getError().toString());
        // Empty input only sets the error and leaves the output empty.
        assertEquals("", activity.output.getText().toString());
    }
}
