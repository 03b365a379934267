package com.fenleza.silentcamera.camera;

import android.os.Message;
import android.view.View;

/**
 * Posts message 101 to the UI handler, which closes the camera and reopens it with the opposite
 * lens.
 */
class StartRecordClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  StartRecordClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    camera.uiHandler.sendMessage(
        Message.obtain(camera.uiHandler, 101));
  }
}
