package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Forwards settings clicks to shutterCallback, if one is set.
 */
class SettingsClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  SettingsClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    if (camera.shutterCallback != null) {
      camera.shutterCallback.onSecondaryClick();
    }
  }
}
