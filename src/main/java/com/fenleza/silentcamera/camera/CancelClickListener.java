/*
 * Forwards a click to shutterCallback.onUpgradeClick when a callback is set; with none set, the
 * click does nothing.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  CancelClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.shutterCallback != null) {
      fragment.shutterCallback.onUpgradeClick();
    }
  }
}
