/*
 * Starts continuous shooting. It hides both action bars, enables snapping and keeps the screen on.
 * It then routes reader images to continuousImageListener and posts message 200, whose handler
 * takes the first picture.
 */
package com.fenleza.silentcamera.camera;

import android.os.Message;
import android.view.View;
import android.view.WindowManager;

class CaptureStartClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  CaptureStartClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.rightActionBar.setVisibility(View.GONE);
    fragment.leftActionBar.setVisibility(View.GONE);
    fragment.showPreviousPage();
    // Both counters are reset before snapping is enabled; missedFrames is compared against 3 by
    // the message handler to stop shooting.
    fragment.missedFrames = 0;
    fragment.savedCount = 0;
    // The flag is written under snapLock because the timer messages read it under that lock.
    synchronized (CameraPreviewFragment2.snapLock) {
      fragment.isSnapEnabled = true;
    }
    //Keep screen on
    fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    fragment.imageReader.setOnImageAvailableListener(fragment.continuousImageListener, fragment.cameraHandler);
    fragment.uiHandler.sendMessage(
        Message.obtain(fragment.uiHandler, 200));
  }
}
