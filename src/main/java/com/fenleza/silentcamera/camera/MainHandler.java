/*
 * Drives the visible side of the camera screen. It builds the preview once CameraHandler has
 * opened a camera and turns captured frames into save requests for CameraHandler. It also shows
 * and clears the focus icon and turns icons against the device rotation. It runs the
 * interval-shooting loop as well: ON_JUST_BEFORE_SAVE arms ReadyPreviewCallback, and its frame
 * comes back as ON_READY_PREVIEW, which sends the frame to CameraHandler.
 * ON_READY_PREVIEW_FOR_INTERVAL_PICTURES starts a chain of COUNTDOWN_TICK messages that ends in
 * ON_JUST_BEFORE_SAVE. All state is shared through the fragment's fields, and the isSnapEnabled
 * flag is guarded by sLock.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.fenleza.common.media.AppLogger;
import com.fenleza.common.widget.CameraPreviewView;

class MainHandler extends Handler {

	static final int ON_DATA_INITIALIZED = 101;
	static final int ON_CAMERA_OPEN = 102;
	static final int ON_FRAME_SAVE = 103;
	static final int ON_IMAGE_SAVED = 104;
	static final int TRANSFORM_FOCUS_ICON = 105;
	static final int DISMISS_FOCUS_ICON = 106;
	static final int ON_ORIENTATION_CHANGED = 107;
	static final int ON_READY_PREVIEW = 108;
	static final int ON_READY_PREVIEW_FOR_INTERVAL_PICTURES = 109;
	static final int ON_JUST_BEFORE_SAVE = 200;
	static final int COUNTDOWN_TICK = 201;

	MainHandler(@NonNull CameraPreviewFragment activity){
		this.activity = activity;
	}
	final CameraPreviewFragment activity;

	@Override public void handleMessage(final Message msg){
		// Messages that arrive after the activity starts finishing, or after the fragment left it,
		// are dropped, so views being torn down are not touched.
		if (activity.getActivity() != null && !activity.getActivity().isFinishing()) {
			super.handleMessage(msg);
			switch (msg.what) {
				case ON_DATA_INITIALIZED:
					activity.onDataInitialized(  );
					// falls through to set up the preview
				case ON_CAMERA_OPEN:
					AppLogger.log("CheckCam", "ON_CAMERA_OPEN: mCamera = " + activity.camera);
					AppLogger.logMessage("ON_CAMERA_OPEN... mCamera = " + activity.camera);

					// A failed open leaves camera null; in that case the old preview view is left
					// in place and nothing else changes.
					if (activity.camera != null) {
						// Any earlier preview view is removed first, so switching cameras does not
						// stack two views in previewLayout.
						if (activity.previewView != null) {
							activity.previewLayout.removeView(activity.previewView);
							activity.previewView = null;
						}

						activity.previewView = new CameraPreviewView(activity.context);
						// frameWidth and frameHeight are the preview size that CameraHandler has
						// just applied to this camera.
						activity.previewView.setCamera(activity.camera, activity.frameWidth, activity.frameHeight);
						FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.MATCH_PARENT,
								FrameLayout.LayoutParams.MATCH_PARENT
						);
						activity.previewLayout.addView(activity.previewView, previewParams);

						activity.updateZoomBar();

						// Only the back camera gets a visible flash button;
						// CameraSwitchClickListener hides it when moving to the front.
						if (activity.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) activity.flashButton.setVisibility(View.VISIBLE);
					}
					break;
				case ON_FRAME_SAVE:
					// A null frameData means the one-shot callback delivered no frame, so the
					// processing dialog is dismissed and a failure toast is shown instead of
					// saving.
					if (activity.frameData != null) {
						activity.cameraHandler.sendMessage(Message.obtain(activity.cameraHandler, CameraHandler.ON_IMAGE_SAVE, false));
					} else {
						activity.dismissDialog();
						activity.showFailToast();
					}
					break;
				case ON_READY_PREVIEW:
					if (activity.frameData != null) {
						activity.cameraHandler.sendMessage(Message.obtain(activity.cameraHandler, CameraHandler.ON_IMAGE_SAVE, true));
					} else {
						// missedFrames counts null frames over the whole run since
						// StartPreviewClickListener set it to 0. The first and second misses
						// re-arm a capture at once, and the third stops the run.
						activity.missedFrames ++;
						if (activity.missedFrames >= 3) {
							activity.showFailToastAndStop();
						}else {
							activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, ON_JUST_BEFORE_SAVE));
						}
					}
					break;
				case ON_IMAGE_SAVED:
					AppLogger.log("CheckCamera", "ON_IMAGE_SAVE, mCamera = " + activity.camera);
					activity.dismissDialog();
					break;
				case TRANSFORM_FOCUS_ICON:
					// msg.obj must be a Boolean; it is passed straight to the focus pointer.
					boolean focused = (boolean)msg.obj;

					activity.pointer.setFocused(focused);
					activity.pointer.invalidateSelf();
					// The focus icon is cleared one second later, and that clear also resets
					// isFocusing.
					activity.resultHandler.sendMessageDelayed(Message.obtain(activity.resultHandler, DISMISS_FOCUS_ICON), 1000);
					if (activity.zoomBar != null) activity.zoomBar.setVisibility(View.VISIBLE);

					break;
				case DISMISS_FOCUS_ICON:
					activity.pointer.hide();
					activity.pointer.invalidateSelf();
					activity.isFocusing = false;
					break;
				// Each icon is rotated by the negative device rotation so it stays upright as the
				// device turns; for example, a deviceRotation of 90 rotates the icons by -90.
				case ON_ORIENTATION_CHANGED:
					//--- basic, important, and frequently used icons
					activity.infoIcon.setRotation(-activity.deviceRotation);
					activity.infoIcon.invalidateSelf();

					activity.shutterIcon.setRotation(-activity.deviceRotation);
					activity.shutterIcon.invalidateSelf();
					activity.stopIcon.setRotation(-activity.deviceRotation);
					activity.stopIcon.invalidateSelf();
					activity.continuousIcon.setRotation(-activity.deviceRotation);
					activity.continuousIcon.invalidateSelf();
					activity.flashIcon.setRotation(-activity.deviceRotation);
					activity.flashIcon.invalidateSelf();
					activity.imageViewerIcon.setRotation(-activity.deviceRotation);
					activity.imageViewerIcon.invalidateSelf();
					activity.shootCountIcon.setRotation(-activity.deviceRotation);
					activity.shootCountIcon.invalidateSelf();
					// cameraChangerIcon and upgradeIcon can be null, so they are checked first.
					if(activity.cameraChangerIcon != null) {
						activity.cameraChangerIcon.setRotation(-activity.deviceRotation);
						activity.cameraChangerIcon.invalidateSelf();
					}
					activity.zoomInIcon.setRotation(-activity.deviceRotation);
					activity.zoomInIcon.invalidateSelf();
					activity.zoomOutIcon.setRotation(-activity.deviceRotation);
					activity.zoomOutIcon.invalidateSelf();
					if(activity.upgradeIcon != null) {
						activity.upgradeIcon.setRotation(-activity.deviceRotation);
						activity.upgradeIcon.invalidateSelf();
					}
					activity.snapIntervalIcon.setRotation(-activity.deviceRotation);
					activity.folderIcon.setRotation(-activity.deviceRotation);
					activity.countdownIcon.setRotation(-activity.deviceRotation);
					break;

				// Handlers for interval pictures
				case ON_JUST_BEFORE_SAVE:
					// isSnapEnabled is read under the same sLock that StopPreviewClickListener
					// takes to clear it. When it is false, break leaves the switch and releases
					// the lock, and no new frame is armed, so the loop ends.
					synchronized(CameraPreviewFragment.sLock){
						if(!activity.isSnapEnabled) break;
					}
					// The shot counter shows savedCount before the next frame is armed.
					activity.shootCountIcon.setText(""+activity.savedCount);
					activity.shootCountIcon.invalidateSelf();
					// The one-shot callback grabs only the next preview frame, which comes back as
					// ON_READY_PREVIEW.
					if(activity.camera != null) activity.camera.setOneShotPreviewCallback(new ReadyPreviewCallback(activity));
					break;
				case COUNTDOWN_TICK:
					int remainSecond = (int)msg.obj;
					// Each tick shows the remaining seconds and schedules the next tick, one
					// lower, a second later. Starting from 5, the label shows 5, 4, 3, 2 and 1,
					// and the tick carrying 0 hides it and posts ON_JUST_BEFORE_SAVE.
					if(remainSecond > 0) {
						activity.countdownIcon.setText(""+remainSecond);
						activity.countdownLabel.invalidate();
						activity.resultHandler.sendMessageDelayed(Message.obtain(activity.resultHandler, COUNTDOWN_TICK,remainSecond-1), 1000);
					}else{
						activity.countdownIcon.setText("");
						activity.countdownLabel.setVisibility(View.GONE);
						activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, ON_JUST_BEFORE_SAVE));
					}
					break;
				case ON_READY_PREVIEW_FOR_INTERVAL_PICTURES:
					// The interval index sets the countdown length: 0 gives 60 s, 1 gives 30 s, 2
					// gives 10 s and 3 gives 5 s. Index 4 captures at once, and any other index
					// posts nothing. The first tick is delayed one second, so index 3 captures
					// about six seconds after this message.
					switch (activity.pictureListener.getIntervalIndex()){
						case 0: //--- 1m
							activity.shootCountIcon.setText(""+activity.savedCount);
							activity.shootCountIcon.invalidateSelf();
							activity.countdownLabel.setVisibility(View.VISIBLE);
							activity.resultHandler.sendMessageDelayed(Message.obtain(activity.resultHandler, COUNTDOWN_TICK,60), 1000);
							break;
						case 1: //--- 30s
							activity.shootCountIcon.setText(""+activity.savedCount);
							activity.shootCountIcon.invalidateSelf();
							activity.countdownLabel.setVisibility(View.VISIBLE);
							activity.resultHandler.sendMessageDelayed(Message.obtain(activity.resultHandler, COUNTDOWN_TICK,30), 1000);
							break;
						case 2: //--- 10s
							activity.shootCountIcon.setText(""+activity.savedCount);
							activity.shootCountIcon.invalidateSelf();
							activity.countdownLabel.setVisibility(View.VISIBLE);
							activity.resultHandler.sendMessageDelayed(Message.obtain(activity.resultHandler, COUNTDOWN_TICK,10), 1000);
							break;
						case 3: //--- 5s
							activity.shootCountIcon.setText(""+activity.savedCount);
							activity.shootCountIcon.invalidateSelf();
							activity.countdownLabel.setVisibility(View.VISIBLE);
							activity.resultHandler.sendMessageDelayed(Message.obtain(activity.resultHandler, COUNTDOWN_TICK,5), 1000);
							break;
						case 4: //--- 0s
							activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, ON_JUST_BEFORE_SAVE));
							break;
						default: break;
					}//end switch
					break;
				default: break;
			}//end switch (msg.what)
		}//end if (!isFinishing())
	}//end public void handleMessage(final Message msg)

}//end class MainHandler
