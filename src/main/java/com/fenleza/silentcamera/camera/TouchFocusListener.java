/*
 * On each touch, while a camera is present and isFocusing is false, it sets isFocusing, hides the
 * zoom bar, shows the pointer and starts camera.autoFocus; AutoFocusResultCallback posts the
 * result to resultHandler.
 */
package com.fenleza.silentcamera.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tap handler that zooms out of view and runs one autofocus; isFocusing blocks any overlapping
 * focus.
 */
class TouchFocusListener implements View.OnTouchListener {
  final CameraPreviewFragment controls;
  TouchFocusListener(CameraPreviewFragment controls) {
    this.controls = controls;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (controls.camera != null && !controls.isFocusing) {
      controls.isFocusing = true;
      if (controls.zoomBar != null) {
        controls.zoomBar.setVisibility(View.GONE);
      }
      // A pending DISMISS_FOCUS_ICON is removed so it cannot hide the pointer shown for this new
      // focus.
      controls.resultHandler.removeMessages(MainHandler.DISMISS_FOCUS_ICON);
      controls.pointer.show();
      controls.pointer.invalidateSelf();
      controls.camera.autoFocus(new AutoFocusResultCallback(this));
    }
    // Returning true consumes every touch event, including those that start no focus.
    return true;
  }
}
