/*
 * Forwards a click to cameraListener.onInfoClick(), so the host decides what happens; when no
 * listener is set, the click is ignored.
 */
package com.fenleza.silentcamera.camera;

import android.support.annotation.NonNull;
import android.view.View;

class PanelClickListener implements View.OnClickListener {

	PanelClickListener(@NonNull CameraPreviewFragment activity){ this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onClick(View v){  if(activity.cameraListener != null) activity.cameraListener.onInfoClick();  }

}//end class PanelClickListener
