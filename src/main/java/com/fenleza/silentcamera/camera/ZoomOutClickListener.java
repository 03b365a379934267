/*
 * Steps zoomSeekBar down by one and ignores the click at 0, so this click never makes progress
 * negative.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  ZoomOutClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    int level = fragment.zoomSeekBar.getProgress() - 1;
    if (level >= 0) {
      fragment.zoomSeekBar.setProgress(level);
    }
  }
}
