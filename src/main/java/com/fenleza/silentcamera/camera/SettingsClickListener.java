/*
 * Forwards a click to shutterCallback.onSnapIntervalClick when a callback is set; otherwise the
 * click does nothing.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  SettingsClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.shutterCallback != null) {
      fragment.shutterCallback.onSnapIntervalClick();
    }
  }
}
