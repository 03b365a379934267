/*
 * Forwards a click to cameraListener.onImageViewerClick(), so the host decides what happens; when
 * no listener is set, the click is ignored.
 */
package com.fenleza.silentcamera.camera;

import android.support.annotation.NonNull;
import android.view.View;

class PanelHideClickListener implements View.OnClickListener {

	PanelHideClickListener(@NonNull CameraPreviewFragment activity){ this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onClick(View v){  if(activity.cameraListener != null) activity.cameraListener.onImageViewerClick();  }

}//end class PanelHideClickListener
