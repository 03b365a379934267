/*
 * Toggles the flash between torch and off based on the flash icon's level. Level 0 or below sets
 * torch and image level 1, and level 1 sets off and image level 0. Higher levels change no mode
 * before the parameters are written back.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.view.View;

import com.fenleza.common.media.AppLogger;

class OldFlashClickListener implements View.OnClickListener {

	OldFlashClickListener(@NonNull CameraPreviewFragment activity){ this.activity = activity;  }
	final CameraPreviewFragment activity;

	@Override public void onClick(View v) {
		if (activity.camera != null) {
			Camera.Parameters para = activity.camera.getParameters();
			if (activity.flashIcon.getLevel() <= 0){
				//--- convert state
				activity.flashButton.setImageLevel(1);//---update current state
				para.setFlashMode("torch");
			}else if(activity.flashIcon.getLevel() <= 1){
				//--- convert state
				activity.flashButton.setImageLevel(0);//---update current state
				para.setFlashMode("off");
			}
			// Camera.setParameters throws for a value the camera does not support, and that
			// failure is only logged here.
			try {
				activity.camera.setParameters(para);
			}catch (Exception e){
                AppLogger.log("CheckCamera","Set Flash mode fail...e = "+e);
			}
		}
	}

}//end class OldFlashClickListener
