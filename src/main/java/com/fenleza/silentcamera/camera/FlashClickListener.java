package com.fenleza.silentcamera.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.view.View;

/**
 * Toggles between torch and off, then reissues the repeating preview request so the change takes
 * effect.
 */
class FlashClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 camera;
  FlashClickListener(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onClick(View v) {
    final Integer integerObject = camera.requestBuilder.get(CaptureRequest.FLASH_MODE);
    // Flash is left alone when the builder has no flash mode set.
    if (integerObject != null) {
      if (integerObject == CaptureRequest.FLASH_MODE_OFF) {
        camera.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        camera.flashButton.setImageLevel(1);
      } else {
        camera.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        camera.flashButton.setImageLevel(0);
      }
      camera.flashButton.invalidate();
      camera.previewRequest = camera.requestBuilder.build();
      try {
        camera.captureSession.setRepeatingRequest(
            camera.previewRequest, camera.captureCallback, camera.cameraHandler);
      } catch (CameraAccessException e) {
        e.printStackTrace();
      }
    }
  }
}
