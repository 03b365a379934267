package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Takes a single still: routes the next image to the still listener, then runs the focus and
 * exposure lock.
 */
class CaptureClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  CaptureClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    camera.imageReader.setOnImageAvailableListener(camera.stillImageListener, camera.cameraHandler);
    camera.showDialog(101);
    camera.lockAndCapture();
  }
}
