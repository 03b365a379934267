package com.fenleza.silentcamera.camera;

import android.os.Message;
import android.view.View;
import android.view.WindowManager;

/**
 * Starts a continuous shooting run from a zero count and fires the first shot straight away.
 */
class CaptureStartClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  CaptureStartClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    camera.rightActionBar.setVisibility(View.GONE);
    camera.leftActionBar.setVisibility(View.GONE);
    camera.showPreviousPage();
    camera.pendingSaves = 0;
    camera.savedCount = 0;
    // The flag is written under closeLock because the timer messages read it under that lock.
    synchronized (CameraPreviewFragment2.closeLock) {
      camera.autoFocusEnabled = true;
    }
    //Keep screen on
    camera.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Frames go to the preview listener during the run instead of the still listener.
    camera.imageReader.setOnImageAvailableListener(camera.previewImageListener, camera.cameraHandler);
    camera.uiHandler.sendMessage(
        Message.obtain(camera.uiHandler, 200));
  }
}
