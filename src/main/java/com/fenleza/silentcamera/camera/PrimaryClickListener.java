/*
 * Forwards a click to cameraListener.onUpgradeClick of a CameraPreviewFragment, and does nothing
 * when no listener is set.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
  final CameraPreviewFragment controls;
  PrimaryClickListener(CameraPreviewFragment controls) {
    this.controls = controls;
  }

  @Override
  public void onClick(View v) {
    if (controls.cameraListener != null) {
      controls.cameraListener.onUpgradeClick();
    }
  }
}
