/*
 * Starts the repeating preview once a capture session is configured. It stores the session on the
 * fragment and sets continuous-picture autofocus and auto exposure on the shared requestBuilder.
 * It then builds previewRequest and submits it with captureCallback on cameraHandler.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import com.fenleza.common.media.AppLogger;

class PreviewSessionCallback extends CameraCaptureSession.StateCallback {

  final CameraPreviewFragment2 fragment;

  PreviewSessionCallback(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onConfigured(CameraCaptureSession session) {
    AppLogger.log("CheckCam23", "onConfigured()...mCameraDevice = " + fragment.cameraDevice);
    // The device may have been closed while the session was being configured; in that case the
    // session is not stored and no request is sent.
    if (null == fragment.cameraDevice) {
      return;
    }

    // When the session is ready, we start displaying the preview.
    fragment.captureSession = session;
    try {
      // These settings go into the shared builder, so later requests built from it, such as the
      // one the flash toggle rebuilds, keep them.
      fragment.requestBuilder.set(
          CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
      fragment.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

      // Finally, we start displaying the camera preview.
      fragment.previewRequest = fragment.requestBuilder.build();
      fragment.captureSession.setRepeatingRequest(
          fragment.previewRequest, fragment.captureCallback, fragment.cameraHandler);
    } catch (CameraAccessException e) {
      AppLogger.log("CheckCam23", "Exception 0, e = " + e);
      e.printStackTrace();
    }
  }

  @Override
  public void onConfigureFailed(CameraCaptureSession session) {
  }

}
