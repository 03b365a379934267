package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Forwards folder picker clicks to shutterCallback, if one is set.
 */
class FolderPickerClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  FolderPickerClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    if (camera.shutterCallback != null) {
      camera.shutterCallback.togglePanel();
    }
  }
}
