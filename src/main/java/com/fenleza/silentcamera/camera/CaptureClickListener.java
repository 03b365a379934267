/*
 * Starts a single shot: shows dialog 101, then runs lockAndCapture.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class CaptureClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  CaptureClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Continuous shooting sets a different listener on the same reader, so this one must be set
    // before capturing, or the image goes to the wrong listener.
    fragment.imageReader.setOnImageAvailableListener(fragment.stillImageListener, fragment.cameraHandler);
    fragment.showDialog(101);
    fragment.lockAndCapture();
  }
}
