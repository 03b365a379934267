package com.fenleza.silentcamera.camera;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  ZoomOutClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    int level = camera.zoomSeekBar.getProgress() - 1;
    // Progress never goes below zero; clicking at zero does nothing.
    if (level >= 0) {
      camera.zoomSeekBar.setProgress(level);
    }
  }
}
