package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;

/**
 * listener for close-button of contact dialog
 */
class ContactDismissListener implements DialogInterface.OnClickListener{

	//a reference to fragment
	final ApInfoDialogFragment fragment;

	//constructor
	ContactDismissListener(ApInfoDialogFragment f){ fragment = f; }

	@Override
	public void onClick(DialogInterface dialog, int whichButton){
		// Only dismisses; the fragment reference is not used.
		dialog.dismiss();
	}
}
