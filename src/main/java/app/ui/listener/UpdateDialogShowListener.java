package app.ui.listener;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import app.net.http.task.ActivityTaskHolder;

public final class UpdateDialogShowListener implements DialogInterface.OnShowListener {
  
  public final ActivityTaskHolder holder;
  
  public final AlertDialog dialog;
  
  public UpdateDialogShowListener(ActivityTaskHolder holder, AlertDialog dialog) {
    this.holder = holder;
    this.dialog = dialog;
  }
  
  @Override
  public final void onShow(DialogInterface dialogInterface) {
    ActivityTaskHolder activityTaskHolder = this.holder;
    AlertDialog alertDialog = this.dialog;
    // -1 is the positive button, -2 the negative one
    Button button1 = alertDialog.getButton(-1);
    Button button2 = alertDialog.getButton(-2);
    button1.setOnClickListener(new ConfigLinkClickListener(activityTaskHolder));
    button2.setOnClickListener(new NegativeClickListener(activityTaskHolder));
  }
}
