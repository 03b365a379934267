/*
 * Dismisses the dialog on its positive button; the options dialog 103 uses it as its Close button,
 * with no other effect.
 */
package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;

class PositiveDismissListener implements android.content.DialogInterface.OnClickListener {
	final ImageViewerDialogFragment fragment;
	PositiveDismissListener(ImageViewerDialogFragment f) {
		fragment = f;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
