package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;

/**
 * listener for cancel-button of snap interval dialog
 */
class SnapIntervalDismissListener implements DialogInterface.OnClickListener {

	//a reference to fragment
	final CatchImageDialogFragment fragment;

	//constructor
	SnapIntervalDismissListener(CatchImageDialogFragment f){ fragment = f; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only dismisses; the fragment reference is not used.
		dialog.dismiss();
	}
}
