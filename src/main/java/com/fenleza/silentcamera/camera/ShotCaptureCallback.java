/*
 * Capture callback for a still shot: once the capture's final result arrives, it calls
 * resumePreview on the fragment, so preview resumes after the shot.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

class ShotCaptureCallback extends CameraCaptureSession.CaptureCallback {

  final CameraPreviewFragment2 fragment;

  ShotCaptureCallback(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                 TotalCaptureResult result) {
    fragment.resumePreview();
  }
}
