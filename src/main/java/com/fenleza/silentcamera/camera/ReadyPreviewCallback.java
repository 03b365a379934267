/*
 * One-shot preview callback for interval shooting. Like the single-shot callback, it stores the
 * frame and the device rotation at that moment, but it posts ON_READY_PREVIEW, which saves the
 * frame or counts a miss.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.Camera;
import android.os.Message;
import android.support.annotation.NonNull;

class ReadyPreviewCallback implements Camera.PreviewCallback {

	ReadyPreviewCallback(@NonNull CameraPreviewFragment activity){  this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onPreviewFrame(byte[] data, Camera camera) {
		activity.captureRotation = activity.deviceRotation;
		activity.frameData = data;
		activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, MainHandler.ON_READY_PREVIEW));
	}

}//end class ReadyPreviewCallback
