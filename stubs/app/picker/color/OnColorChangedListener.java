// Stand-in for the colour picker library (not served): told of each colour the wheel selects.
package app.picker.color;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
