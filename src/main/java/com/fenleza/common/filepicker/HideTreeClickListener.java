/*
 * Hides the directory tree overlay when its container is clicked, leaving the current directory
 * unchanged.
 */
package com.fenleza.common.filepicker;

import android.view.View;

class HideTreeClickListener implements View.OnClickListener {

	HideTreeClickListener(FilePickerFragment picker)
	{
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.docTreeContainer.setVisibility(View.GONE);
	}

	private final FilePickerFragment picker;
}
