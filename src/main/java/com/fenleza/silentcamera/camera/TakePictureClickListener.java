/*
 * Takes a single picture without Camera.takePicture. It calls showDialog(101) and arms a one-shot
 * CapturePreviewCallback, so the next preview frame is captured and passed on as ON_FRAME_SAVE.
 */
package com.fenleza.silentcamera.camera;

import android.support.annotation.NonNull;
import android.view.View;

import com.fenleza.common.media.AppLogger;

class TakePictureClickListener implements View.OnClickListener {

	TakePictureClickListener(@NonNull CameraPreviewFragment activity){ this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onClick(View v) {
		//----
		AppLogger.log("CheckAutodyne", "BtnTakeClickListener.onClick()...");
		//--- show the processing dialog
		activity.showDialog(101);
		//--- snap picture
		if (activity.camera != null) activity.camera.setOneShotPreviewCallback(new CapturePreviewCallback(activity));
	}

}//end class TakePictureClickListener
