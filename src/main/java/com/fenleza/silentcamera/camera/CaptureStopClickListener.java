package com.fenleza.silentcamera.camera;

import android.view.View;
import android.view.WindowManager;

/**
 * Ends a continuous run, clears its counters and pending timer messages, and restores the
 * controls.
 */
class CaptureStopClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  CaptureStopClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    synchronized (CameraPreviewFragment2.closeLock) {
      camera.autoFocusEnabled = false;
    }
    // Remove window flag
    camera.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    camera.savedCount = 0;
    camera.shootCountDrawable.setText("");
    camera.shootCountDrawable.invalidateSelf();
    // Pending countdown and shot messages are removed so no shot fires after the stop.
    camera.uiHandler.removeMessages(201);
    camera.uiHandler.removeMessages(200);
    camera.countdownLabel.setVisibility(View.GONE);
    camera.countdownDrawable.setText("");
    camera.rightActionBar.setVisibility(View.VISIBLE);
    camera.leftActionBar.setVisibility(View.VISIBLE);
    camera.showNextPage();
  }
}
