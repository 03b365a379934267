/*
 * Toggles the torch from the flash button. FLASH_MODE_OFF becomes FLASH_MODE_TORCH and any other
 * mode becomes OFF, with the button image level set to 1 or 0 to match.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.view.View;

class FlashClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  FlashClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    final Integer flashMode = fragment.requestBuilder.get(CaptureRequest.FLASH_MODE);
    // If the builder has no flash mode set, the click changes nothing.
    if (flashMode != null) {
      if (flashMode == CaptureRequest.FLASH_MODE_OFF) {
        fragment.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        fragment.flashButton.setImageLevel(1);
      } else {
        fragment.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        fragment.flashButton.setImageLevel(0);
      }
      fragment.flashButton.invalidate();
      // The preview request is rebuilt and resubmitted as the repeating request; editing the
      // builder alone does not change the frames already being streamed.
      fragment.previewRequest = fragment.requestBuilder.build();
      try {
        fragment.captureSession.setRepeatingRequest(
            fragment.previewRequest, fragment.captureCallback, fragment.cameraHandler);
      } catch (CameraAccessException e) {
        e.printStackTrace();
      }
    }
  }
}
