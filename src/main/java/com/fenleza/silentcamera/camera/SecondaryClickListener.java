/*
 * Forwards a click to cameraListener.onSnapIntervalClick of a CameraPreviewFragment when a
 * listener is set; otherwise the click does nothing.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
  final CameraPreviewFragment controls;
  SecondaryClickListener(CameraPreviewFragment controls) {
    this.controls = controls;
  }

  @Override
  public void onClick(View v) {
    if (controls.cameraListener != null) {
      controls.cameraListener.onSnapIntervalClick();
    }
  }
}
