/*
 * Forwards a click on the title bar's back button to the picker's listener as a cancel, and does
 * nothing when no listener is attached.
 */
package com.fenleza.common.filepicker;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	CancelClickListener(FilePickerFragment picker)
	{
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) {
		if ( picker.listener != null )
		{
			picker.listener.onCancel();
		}
	}
	
	private final FilePickerFragment picker;
}
