/*
 * Shows the directory tree overlay, refreshing its adapter first so the rows match the current
 * dirStack.
 */
package com.fenleza.common.filepicker;

import android.view.View;

class ShowTreeClickListener implements View.OnClickListener {

	ShowTreeClickListener(FilePickerFragment picker)
	{
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.treeAdapter.notifyDataSetChanged();
		picker.docTreeContainer.setVisibility(View.VISIBLE);
	}

	private final FilePickerFragment picker;
}
