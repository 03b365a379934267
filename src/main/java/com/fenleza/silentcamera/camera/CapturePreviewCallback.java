/*
 * One-shot preview callback for a single picture: it stores the frame bytes and the device
 * rotation at that moment on the fragment, then posts ON_FRAME_SAVE so MainHandler saves the frame
 * or reports a failure.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.Camera;
import android.os.Message;
import android.support.annotation.NonNull;

class CapturePreviewCallback implements Camera.PreviewCallback {

	CapturePreviewCallback(@NonNull CameraPreviewFragment activity){  this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onPreviewFrame(byte[] data, Camera camera){
		activity.captureRotation = activity.deviceRotation;
		activity.frameData = data;
		activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, MainHandler.ON_FRAME_SAVE));
	}

}//end class CapturePreviewCallback
