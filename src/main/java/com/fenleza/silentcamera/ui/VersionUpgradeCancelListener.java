/*
 * Closes the version-upgrade dialog from its cancel button without starting a purchase.
 */
package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;

/**
 * cancel version upgrade
 */
class VersionUpgradeCancelListener implements DialogInterface.OnClickListener {

	//a reference to fragment
	final CatchImageDialogFragment fragment;

	//constructor
	VersionUpgradeCancelListener(CatchImageDialogFragment f){ fragment = f; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
