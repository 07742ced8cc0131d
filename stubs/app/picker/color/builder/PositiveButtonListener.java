// Stand-in for the colour picker library (not served): the OK button hands on the wheel's colour.
package app.picker.color.builder;

import android.content.DialogInterface;

public final class PositiveButtonListener implements DialogInterface.OnClickListener {
    private final ColorDialogBuilder builder;
    private final OnColorSelectedListener listener;

    public PositiveButtonListener(ColorDialogBuilder builder, OnColorSelectedListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorSelected(dialog, builder.colorWheel.getSelectedColor());
    }
}
