package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Forwards mode clicks to shutterCallback, if one is set.
 */
class ModeClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  ModeClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    if (camera.shutterCallback != null) {
      camera.shutterCallback.onModeClick();
    }
  }
}
