/*
 * Handles the No button of the close-camera confirmation: it only dismisses the dialog, and the
 * activity keeps running.
 */
package com.fenleza.silentcamera.camera;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

class NegativeDialogClickListener implements DialogInterface.OnClickListener {

	NegativeDialogClickListener( @NonNull OldCameraDialogFragment in_fragment ){  fragment = in_fragment;  }
	final OldCameraDialogFragment fragment;

	@Override public void onClick( DialogInterface in_dialog, int in_id ){  in_dialog.dismiss(  );  }

}//end class NegativeDialogClickListener
