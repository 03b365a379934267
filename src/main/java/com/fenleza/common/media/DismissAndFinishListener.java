package com.fenleza.common.media;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissAndFinishListener implements DialogInterface.OnClickListener {

	final Activity activity;

	DismissAndFinishListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This method will be invoked when a button in the dialog is clicked.
	 *
	 * @param dialog the dialog that received the click
	 * @param which the button that was clicked (ex.
	 *            {@link DialogInterface#BUTTON1}) or the position
	 *            of the item clicked
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses before finishing so the dialog does not outlive its activity's window.
		dialog.dismiss();
		activity.finish();
		return;
	}
}
