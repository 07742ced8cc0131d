// Stand-in for the colour picker library's wheel view (not served): rings of colour dots (hue round
// the wheel, saturation outwards); a touch selects the nearest dot, the hex field takes a typed colour.
package app.picker.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class ColorWheel extends View {
    public enum WheelType { FLOWER }

    public final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private int editTextColor = Color.BLACK;
    private EditText colorEdit;
    private boolean typing;

    public ColorWheel(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setColorEditTextColor(int color) {
        editTextColor = color;
        if (colorEdit != null) {
            colorEdit.setTextColor(color);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        if (colorEdit != null && !typing) {
            colorEdit.setText(String.format("#%06X", color & 0xFFFFFF));
        }
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(color);
        }
        invalidate();
    }

    /** Shows the selected colour as hex in the field; a valid colour typed there is selected. */
    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        edit.setTextColor(editTextColor);
        edit.setText(String.format("#%06X", selectedColor & 0xFFFFFF));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                typing = true;
                try {
                    setSelectedColor(Color.parseColor(s.toString()));
                } catch (RuntimeException notAColourYet) {
                    // the last colour stays selected
                } finally {
                    typing = false;
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private float step() {
        return Math.min(getWidth(), getHeight()) / 2f / (density + 0.5f);
    }

    /** The colour of dot j on ring i (ring 0 is the white centre, ring i has 6 * i dots). */
    private int dotColor(int ring, int dot) {
        return ring == 0 ? Color.WHITE : Color.HSVToColor(new float[] {360f * dot / (6 * ring), (float) ring / density, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = step();
        for (int ring = 0; ring <= density; ring++) {
            for (int dot = 0; dot < Math.max(1, 6 * ring); dot++) {
                double angle = ring == 0 ? 0 : 2 * Math.PI * dot / (6 * ring);
                paint.setColor(dotColor(ring, dot));
                canvas.drawCircle(getWidth() / 2f + (float) (ring * step * Math.cos(angle)),
                        getHeight() / 2f + (float) (ring * step * Math.sin(angle)), step * 0.4f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        int ring = Math.min(density, Math.round((float) Math.hypot(dx, dy) / step()));
        double angle = (Math.atan2(dy, dx) + 2 * Math.PI) % (2 * Math.PI);
        int dot = ring == 0 ? 0 : (int) Math.round(angle / (2 * Math.PI) * 6 * ring) % (6 * ring);
        setSelectedColor(dotColor(ring, dot));
        return true;
    }
}
