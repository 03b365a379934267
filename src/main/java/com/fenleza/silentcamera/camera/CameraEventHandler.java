/*
 * Does camera-side work for CameraPreviewFragment2 on whatever Looper it is given: detecting
 * cameras, opening the chosen device and saving a captured image. Results go back through the
 * fragment's uiHandler, so detection is followed by message 100 and an open failure by message
 * 103.
 */
package com.fenleza.silentcamera.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CameraEventHandler extends Handler {

  final CameraPreviewFragment2 fragment;

  public CameraEventHandler(final CameraPreviewFragment2 fragment, final Looper looper) {
    super(looper);
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    // Any message that arrives after the fragment has lost its activity, or while that activity is
    // finishing, is dropped, so queued work does not run for a screen that is going away.
    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 200: {
          fragment.cameraDetector.detectCameras();
          fragment.uiHandler.sendMessage(
              Message.obtain(fragment.uiHandler, 100));
          break;
        }
        case 201: {
          final CameraManager manager = (CameraManager)fragment.context.getSystemService(Context.CAMERA_SERVICE);
          // LENS_FACING_FRONT picks the front camera; any other value picks the back camera.
          String cameraId = fragment.lensFacing == CameraCharacteristics.LENS_FACING_FRONT ?
              fragment.cameraDetector.getFrontCamera().getCameraId() : fragment.cameraDetector.getBackCamera().getCameraId();
          try {
            // This call only starts the open; the opened device is delivered to
            // cameraStateCallback on cameraHandler.
            manager.openCamera(cameraId, fragment.cameraStateCallback, fragment.cameraHandler);
          } catch (CameraAccessException e) {
            e.printStackTrace();
            // Refused like a device error: message 103 ends the screen.
            fragment.uiHandler.sendMessage(Message.obtain(fragment.uiHandler, 103));
          }
          break;
        }
        case 202: {
          // MainMessageHandler sends 202 with false for a single shot (message 104) and with true
          // for continuous shooting (message 112); a missing or non-Boolean payload is ignored.
          if (msg.obj != null && Boolean.class.isInstance(msg.obj)) {
            final boolean isContinuous = (Boolean) msg.obj;
            fragment.saveImage(isContinuous);
          }
          break;
        }
      }
    }
  }
}
