package com.fenleza.silentcamera.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import com.fenleza.common.media.AppLogger;

/**
 * Session callback that installs the continuous-focus, auto-exposure repeating preview request
 * once the capture session is configured.
 */
class PreviewSessionCallback extends CameraCaptureSession.StateCallback {

  final CameraPreviewFragment2 camera;

  PreviewSessionCallback(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void onConfigured(CameraCaptureSession session) {
    AppLogger.log("CheckCam23", "onConfigured()...mCameraDevice = " + camera.cameraDevice);
    // The device may be closed before configuration finishes; then the session is dropped and no
    // request is sent.
    if (null == camera.cameraDevice) {
      return;
    }

    // When the session is ready, we start displaying the preview.
    camera.captureSession = session;
    try {
      final Integer lastAf = camera.requestBuilder.get(CaptureRequest.CONTROL_AF_MODE);

      camera.requestBuilder.set(
          CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
      camera.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

      // Finally, we start displaying the camera preview.
      camera.previewRequest = camera.requestBuilder.build();
      // The repeating request reports to captureCallback, so every preview frame drives the
      // capture state machine.
      camera.captureSession.setRepeatingRequest(
          camera.previewRequest, camera.captureCallback, camera.cameraHandler);
    } catch (CameraAccessException e) {
      AppLogger.log("CheckCam23", "Exception 0, e = " + e);
      e.printStackTrace();
    }
  }

  /**
   * A failed configuration is ignored, so no preview starts and captureSession keeps its previous
   * value.
   */
  @Override
  public void onConfigureFailed(CameraCaptureSession session) {
  }

}
