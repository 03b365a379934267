/*
 * Posts a Camera autofocus outcome to the resultHandler of the TouchFocusListener's controls, as a
 * TRANSFORM_FOCUS_ICON message carrying the success flag as a Boolean.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.Camera;
import android.os.Message;

class AutoFocusResultCallback implements Camera.AutoFocusCallback {
  final TouchFocusListener touchListener;
  AutoFocusResultCallback(TouchFocusListener touchListener) {
    this.touchListener = touchListener;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    touchListener.controls.resultHandler.sendMessage(
        Message.obtain(touchListener.controls.resultHandler,
            MainHandler.TRANSFORM_FOCUS_ICON, success));
  }
}
