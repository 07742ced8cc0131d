/*
 * Opens a flower-style colour wheel dialog for TpwzActivity's background colour, starting from the
 * current value. Wheel changes go to BackgroundColorChangedListener. The confirm button passes the
 * builder and BackgroundColorSelectedListener to PositiveButtonListener, and cancel goes to
 * BackgroundColorCancelListener. All three listeners receive the activity.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

import com.jilumeiyike.androidapp.R;
import com.shixin.tool.TpwzActivity;

import app.picker.color.ColorWheel;
import app.picker.color.builder.ColorDialogBuilder;
import app.picker.color.builder.PositiveButtonListener;

public final class BackgroundColorClickListener implements View.OnClickListener {
  public final TpwzActivity activity;

  public BackgroundColorClickListener(TpwzActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    Context context = view.getContext();
    ColorDialogBuilder builder = new ColorDialogBuilder(context, R.style.Dialog_Alert_记录每一刻);
    builder.alertBuilder.setTitle("背景颜色");
    builder.setInitialColor(activity.backgroundColor);
    builder.setWheelType(ColorWheel.WheelType.FLOWER);
    builder.colorWheel.setDensity(12);
    BackgroundColorChangedListener changedListener = new BackgroundColorChangedListener(activity);
    builder.colorWheel.colorChangedListeners.add(changedListener);
    BackgroundColorSelectedListener selectedListener = new BackgroundColorSelectedListener(activity);
    builder.alertBuilder.setPositiveButton("确定", new PositiveButtonListener(builder, selectedListener));
    BackgroundColorCancelListener cancelListener = new BackgroundColorCancelListener(activity);
    builder.alertBuilder.setNegativeButton("取消", cancelListener);
    // Turns on text entry of the colour; the field's text colour is set from the editTextColor
    // resource just after.
    builder.colorEditEnabled = true;
    int color = activity.getResources().getColor(R.color.editTextColor);
    builder.colorWheel.setColorEditTextColor(color);
    // Nothing appears until build() assembles the configured dialog.
    builder.build().show();
  }
}
