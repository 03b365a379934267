package com.fenleza.silentcamera.camera;

import android.os.Message;
import android.view.View;

/**
 * Posts message 224, which starts a focus lock unless one is already pending.
 */
class StopRecordClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  StopRecordClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    camera.uiHandler.sendMessage(
        Message.obtain(camera.uiHandler, 224));
  }
}
