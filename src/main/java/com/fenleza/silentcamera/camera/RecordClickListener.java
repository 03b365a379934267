package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Forwards record clicks to shutterCallback, if one is set.
 */
class RecordClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  RecordClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    if (camera.shutterCallback != null) {
      camera.shutterCallback.onRecordClick();
    }
  }
}
