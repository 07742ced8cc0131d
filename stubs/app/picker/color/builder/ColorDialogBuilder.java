// Stand-in for the colour picker library's dialog builder (not served): an alert dialog holding the
// colour wheel and, when enabled, a hex field (id android.R.id.edit) under it.
package app.picker.color.builder;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.picker.color.ColorWheel;

public class ColorDialogBuilder {
    public final AlertDialog.Builder alertBuilder;
    public final ColorWheel colorWheel;
    public boolean colorEditEnabled;

    public ColorDialogBuilder(Context context, int theme) {
        alertBuilder = new AlertDialog.Builder(context, theme);
        colorWheel = new ColorWheel(alertBuilder.getContext());
    }

    public ColorDialogBuilder setInitialColor(int color) {
        colorWheel.setSelectedColor(color);
        return this;
    }

    /** The wheel draws the one type there is, FLOWER (rings of dots). */
    public ColorDialogBuilder setWheelType(ColorWheel.WheelType type) {
        return this;
    }

    public AlertDialog build() {
        Context context = alertBuilder.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(colorWheel);
        if (colorEditEnabled) {
            EditText edit = new EditText(context);
            edit.setId(android.R.id.edit);
            colorWheel.setColorEdit(edit);
            layout.addView(edit);
        }
        alertBuilder.setView(layout);
        return alertBuilder.create();
    }
}
