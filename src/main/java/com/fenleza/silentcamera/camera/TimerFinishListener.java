/*
 * Bridges DataInitCallback to the fragment's resultHandler: when data initialization finishes, it
 * posts ON_DATA_INITIALIZED, which MainHandler handles and then falls through into the preview
 * setup.
 */
package com.fenleza.silentcamera.camera;

import android.os.Message;
import android.support.annotation.NonNull;

import com.fenleza.silentcamera.camera2.DataInitCallback;

class TimerFinishListener implements DataInitCallback {

    TimerFinishListener(@NonNull CameraPreviewFragment activity) { this.activity = activity;  }
    final CameraPreviewFragment activity;

    @Override public void onDataInitialized() {
        activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, MainHandler.ON_DATA_INITIALIZED));
    }

}//end class TimerFinishListener
