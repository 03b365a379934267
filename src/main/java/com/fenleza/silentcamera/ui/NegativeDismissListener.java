/*
 * Dismisses the dialog when its negative button is pressed; it serves as the No answer of the
 * delete confirmation and does nothing else.
 */
package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;

class NegativeDismissListener implements android.content.DialogInterface.OnClickListener {
	final ImageViewerDialogFragment fragment;
	NegativeDismissListener(ImageViewerDialogFragment f) {
		fragment = f;
	}
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
