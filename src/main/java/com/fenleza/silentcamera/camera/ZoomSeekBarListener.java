/*
 * Applies the zoom seek bar's progress directly as the camera zoom index, so the bar's range has
 * to stay between 0 and the camera's maximum zoom. fromUser is not checked, so every reported
 * change is applied.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.Camera;
import android.support.annotation.NonNull;

import com.fenleza.common.widget.CommonSeekBar;
import com.fenleza.common.widget.ZoomChangeListener;

class ZoomSeekBarListener implements ZoomChangeListener {

	ZoomSeekBarListener(@NonNull CameraPreviewFragment activity) { this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onProgressChanged(CommonSeekBar zoomBar, int progress, boolean fromUser) {
		if(activity.camera != null) {
			Camera.Parameters params = activity.camera.getParameters();
			params.setZoom(progress);
			activity.camera.setParameters(params);
		}
	}

}//end class ZoomSeekBarListener
