package com.shixin.tool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.ui.listener.manager.ItemLauncher;

/** Reads what a screen shows: the text of every TextView under the window's decor. */
public final class TestViews {
    private TestViews() {
    }

    /** Runs the main looper until the condition holds (work of other threads lands there); ten seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** Opens the tool of a directory name as the app does: ItemLauncher from a started MainActivity. */
    public static <T extends Activity> T open(String name, Class<T> screen) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ItemLauncher.launch(main, name);
        return Robolectric.buildActivity(screen, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
