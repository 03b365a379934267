package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Forwards cancel clicks to shutterCallback, if one is set.
 */
class CancelClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  CancelClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    if (camera.shutterCallback != null) {
      camera.shutterCallback.onPrimaryClick();
    }
  }
}
