/*
 * Opens the camera that cameraFacing selects and applies the preview size that cameraHelper
 * reports for it. It stores the results in the fragment's camera, frameWidth and frameHeight
 * fields and then posts ON_CAMERA_OPEN to resultHandler, where MainHandler builds the preview from
 * those fields. It also runs saveImage for frames that MainHandler hands over. Every message is
 * handled on the looper passed to the constructor.
 */
package com.fenleza.silentcamera.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.fenleza.common.media.AppLogger;

class CameraHandler extends Handler {

	/**
	 * OPEN_CAMERA has the same value as MainHandler.COUNTDOWN_TICK, but the two do not collide
	 * because each code is only sent to its own handler.
	 */
	static final int OPEN_CAMERA = 201;
	static final int ON_IMAGE_SAVE = 202;

	CameraHandler(@NonNull CameraPreviewFragment activity, Looper looper){
		super(looper);
		this.activity = activity;
	}
	final CameraPreviewFragment activity;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override public void handleMessage(Message msg) {

		// If the host activity is gone or finishing, the message is dropped, so an OPEN_CAMERA in
		// that state never leads to ON_CAMERA_OPEN.
		if (activity.getActivity() != null && !activity.getActivity().isFinishing()) {
			super.handleMessage(msg);
			switch (msg.what) {
				case OPEN_CAMERA:
					if (activity.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {//----- back camera
						try {
							// Camera.open(int) needs API 9; on older releases Camera.open() opens
							// the first back-facing camera instead.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
								activity.camera = Camera.open(activity.cameraHelper.getBackCameraId()); //--- open back camera
							else activity.camera = Camera.open();

							activity.frameWidth = activity.cameraHelper.getBackPreviewWidth();
                            activity.frameHeight = activity.cameraHelper.getBackPreviewHeight();
							Camera.Parameters params = activity.camera.getParameters();
							params.setPreviewSize(activity.frameWidth, activity.frameHeight);
							activity.camera.setParameters(params);
						}catch (Exception e){
							AppLogger.log("CheckCamera","open camera fail...e = "+e);
						}
					}else {//------------------------ front camera
						try {
							activity.camera = Camera.open(activity.cameraHelper.getFrontCameraId());
							activity.frameWidth = activity.cameraHelper.getFrontPreviewWidth();
							activity.frameHeight = activity.cameraHelper.getFrontPreviewHeight();
							Camera.Parameters params = activity.camera.getParameters();
							params.setPreviewSize(activity.frameWidth, activity.frameHeight);
							activity.camera.setParameters(params);
						}catch (Exception e){
							AppLogger.log("CheckCamera","open camera fail...e = "+e);
						}
					}
					// This is posted even when opening failed, and MainHandler builds a preview
					// only when camera is non-null.
					activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, MainHandler.ON_CAMERA_OPEN));
					break;
				case ON_IMAGE_SAVE:
					// Unboxes the Boolean that MainHandler attaches: false for a single shot sent
					// from ON_FRAME_SAVE, true for an interval shot sent from ON_READY_PREVIEW.
					boolean isContinuous = (boolean)msg.obj;
					activity.saveImage(isContinuous);
					break;
				default: break;
			}
		}//end if (!isFinishing())
	}

}//end class CameraHandler
