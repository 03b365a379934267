/*
 * Handles the Yes button of the close-camera confirmation. The dialog is dismissed first, and then
 * the activity that OldCameraDialogFragment passed in is finished.
 */
package com.fenleza.silentcamera.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

class PositiveDialogClickListener implements DialogInterface.OnClickListener {

	PositiveDialogClickListener(@NonNull OldCameraDialogFragment fragment, Activity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}
	final OldCameraDialogFragment fragment;
	final Activity activity;

	@Override public void onClick( DialogInterface in_dialog, int in_id ){
		in_dialog.dismiss(  );
		activity.finish(  );
	}

}//end class PositiveDialogClickListener
