/*
 * Steps zoomSeekBar up by one, stopping at getMaxProgress; for example, at progress 4 with max 4,
 * the click is ignored.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  ZoomInClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    int level = fragment.zoomSeekBar.getProgress() + 1;
    if (level <= fragment.zoomSeekBar.getMaxProgress()) {
      fragment.zoomSeekBar.setProgress(level);
    }
  }
}
