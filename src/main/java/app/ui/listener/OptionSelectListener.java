package app.ui.listener;

import android.content.DialogInterface;

import app.ui.listener.util.HtmlUtils;

public final class OptionSelectListener implements DialogInterface.OnClickListener {
	public final String[] options;

	public OptionSelectListener(String[] options) {
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The tapped row index picks the option, which is kept only in a static field.
		HtmlUtils.selectedOption = options[which];
	}
}
