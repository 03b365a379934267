package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Forwards image viewer clicks to shutterCallback, if one is set.
 */
class ImageViewerClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  ImageViewerClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    if (camera.shutterCallback != null) {
      camera.shutterCallback.hidePanel();
    }
  }
}
