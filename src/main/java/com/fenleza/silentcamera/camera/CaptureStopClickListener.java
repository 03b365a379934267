/*
 * Stops continuous shooting and restores the idle screen: snapping is disabled under snapLock, the
 * keep-screen-on flag is cleared, the count and countdown are blanked and the action bars come
 * back.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;
import android.view.WindowManager;

class CaptureStopClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  CaptureStopClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    synchronized (CameraPreviewFragment2.snapLock) {
      fragment.isSnapEnabled = false;
    }
    // Remove window flag
    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    fragment.savedCount = 0;
    fragment.shootCountDrawable.setText("");
    fragment.shootCountDrawable.invalidateSelf();
    // Pending countdown and shot messages are dropped here; a timer message already being handled
    // still stops by reading isSnapEnabled.
    fragment.uiHandler.removeMessages(201);
    fragment.uiHandler.removeMessages(200);
    fragment.countdownLabel.setVisibility(View.GONE);
    fragment.countdownDrawable.setText("");
    fragment.rightActionBar.setVisibility(View.VISIBLE);
    fragment.leftActionBar.setVisibility(View.VISIBLE);
    fragment.showNextPage();
  }
}
