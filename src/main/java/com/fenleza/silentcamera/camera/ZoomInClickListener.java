package com.fenleza.silentcamera.camera;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  ZoomInClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    int level = camera.zoomSeekBar.getProgress() + 1;
    // Stops at the maximum; clicking again at the top leaves progress unchanged.
    if (level <= camera.zoomSeekBar.getMaxProgress()) {
      camera.zoomSeekBar.setProgress(level);
    }
  }
}
