// Stand-in for the colour picker library (not served): told of the colour chosen with the OK button.
package app.picker.color.builder;

import android.content.DialogInterface;

public interface OnColorSelectedListener {
    void onColorSelected(DialogInterface dialog, int color);
}
