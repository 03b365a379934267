package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;

/**
 * cancel pro only
 */
class ProOnlyCancelListener implements DialogInterface.OnClickListener {

	//a reference to fragment
	final CatchImageDialogFragment fragment;

	//constructor
	ProOnlyCancelListener(CatchImageDialogFragment f){ fragment = f; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only dismisses; the fragment reference is not used.
		dialog.dismiss();
	}
}
