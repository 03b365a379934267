/*
 * Swaps between the back and front camera: it flips cameraFacing, releases the open camera and
 * asks CameraHandler to open the other one, which in turn makes MainHandler rebuild the preview.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.Camera;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

// Swap-camera button
class CameraSwitchClickListener implements View.OnClickListener {

	CameraSwitchClickListener(@NonNull CameraPreviewFragment activity){ this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onClick(View v) {
		if (activity.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) { //-- back to front
			if(activity.flashIcon.getLevel() <= 1) {
				activity.flashButton.setImageLevel(0);
			}
			// The flash button is hidden for the front camera, and MainHandler shows it again only
			// when a back camera opens.
			activity.flashButton.setVisibility(View.GONE);
			activity.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		}else{ //-- front to back
			activity.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
		}
		// The current camera is released before OPEN_CAMERA is sent, so only one camera is held at
		// a time.
		if (activity.camera != null) {
			activity.camera.stopPreview();
			activity.camera.release();
			activity.camera = null;
		}
		activity.cameraHandler.sendMessage(Message.obtain(activity.cameraHandler, CameraHandler.OPEN_CAMERA));
	}

}//end class CameraSwitchClickListener
