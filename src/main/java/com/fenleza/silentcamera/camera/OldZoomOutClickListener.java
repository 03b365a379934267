/*
 * Zooms out one step by lowering the zoom seek bar's progress by one; at progress 0 the result is
 * -1, which fails the check, so the click does nothing.
 */
package com.fenleza.silentcamera.camera;

import android.support.annotation.NonNull;
import android.view.View;

class OldZoomOutClickListener implements View.OnClickListener {

	OldZoomOutClickListener(@NonNull CameraPreviewFragment activity){ this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onClick(View v){
		int progress = activity.zoomSeekBar.getProgress()-1;
		if (progress >= 0 )	activity.zoomSeekBar.setProgress(progress);
	}

}//end class OldZoomOutClickListener
