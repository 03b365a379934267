/*
 * Ends interval shooting and restores the idle controls, undoing each step that
 * StartPreviewClickListener takes.
 */
package com.fenleza.silentcamera.camera;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

class StopPreviewClickListener implements View.OnClickListener {

	StopPreviewClickListener(@NonNull CameraPreviewFragment activity){ this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onClick(final View v) {
		// Clearing the flag under sLock makes the next ON_JUST_BEFORE_SAVE stop instead of arming
		// another frame.
		synchronized(CameraPreviewFragment.sLock){
			activity.isSnapEnabled = false;
		}

		activity.getActivity().getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		activity.savedCount = 0;
		activity.shootCountIcon.setText("");
		activity.shootCountIcon.invalidateSelf();
		// Cancels any pending countdown tick, so a countdown cannot reach ON_JUST_BEFORE_SAVE
		// after stopping.
		activity.resultHandler.removeMessages(MainHandler.COUNTDOWN_TICK);

		activity.countdownLabel.setVisibility(View.GONE);
		activity.countdownIcon.setText("");

		activity.rightActionBar.setVisibility(View.VISIBLE);
		activity.leftActionBar.setVisibility(View.VISIBLE);
		//--- flipLeft
		activity.flipLeft();
	}

}//end class StopPreviewClickListener
