package com.fenleza.common.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Finishes the activity on any key event of the dialog.
 */
final class FinishOnKeyListener implements DialogInterface.OnKeyListener {

	final Activity activity;

	FinishOnKeyListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning false lets the dialog still handle the key after the activity starts
		// finishing.
		activity.finish();
		return false;
	}
}
