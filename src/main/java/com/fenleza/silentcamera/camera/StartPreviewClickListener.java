/*
 * Starts interval shooting: it hides both action bars, resets the miss and saved counters, sets
 * isSnapEnabled under sLock, keeps the screen on and posts the first ON_JUST_BEFORE_SAVE.
 */
package com.fenleza.silentcamera.camera;

import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

class StartPreviewClickListener implements View.OnClickListener {

	StartPreviewClickListener(@NonNull CameraPreviewFragment activity){ this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onClick(final View v) {
		activity.rightActionBar.setVisibility(View.GONE);
		activity.leftActionBar.setVisibility(View.GONE);
		//--- flipRight
		activity.flipRight();

		activity.missedFrames = 0;
		activity.savedCount = 0;
		// The flag has to be set before the message is posted, otherwise ON_JUST_BEFORE_SAVE would
		// read false and end the loop at once.
		synchronized(CameraPreviewFragment.sLock){
			activity.isSnapEnabled = true;
		}
		// Keeps the screen from timing out during a long run; StopPreviewClickListener clears this
		// flag.
		activity.getActivity().getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, MainHandler.ON_JUST_BEFORE_SAVE));
	}

}//end class StartPreviewClickListener
