/*
 * Reports the directory being viewed as the chosen path when the title bar's apply button is
 * clicked.
 */
package com.fenleza.common.filepicker;

import android.view.View;

import java.io.File;

class ConfirmClickListener implements View.OnClickListener {

	ConfirmClickListener(FilePickerFragment picker)
	{
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (picker.listener != null) {
			// The last entry of dirStack is the current directory, and onAttach leaves at least
			// one entry there.
			File dir = picker.dirStack.get(picker.dirStack.size() - 1);
			picker.listener.onPathChosen(dir.getPath());
		}
	}

	private final FilePickerFragment picker;
}
