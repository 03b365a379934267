/*
 * Raises zoomSeekBar progress by one step, capped at getMaxProgress; for example, with max 10,
 * progress 9 becomes 10, and a click at 10 does nothing.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class ProgressIncrementClickListener implements View.OnClickListener {
  final CameraPreviewFragment controls;
  ProgressIncrementClickListener(CameraPreviewFragment controls) {
    this.controls = controls;
  }

  @Override
  public void onClick(View v) {
    int level = controls.zoomSeekBar.getProgress() + 1;
    if (level <= controls.zoomSeekBar.getMaxProgress()) {
      controls.zoomSeekBar.setProgress(level);
    }
  }
}
