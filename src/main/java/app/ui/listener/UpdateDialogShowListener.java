/*
 * When the update dialog appears, gives its positive and negative buttons their own click
 * handlers: ConfigLinkClickListener and NegativeClickListener, both built on the same holder.
 */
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
    // AlertDialog buttons only exist once the dialog is shown, so this runs in onShow. Setting
    // listeners directly on the buttons replaces the dialog's automatic dismiss on click.
    Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
    positiveButton.setOnClickListener(new ConfigLinkClickListener(holder));
    negativeButton.setOnClickListener(new NegativeClickListener(holder));
  }
}
