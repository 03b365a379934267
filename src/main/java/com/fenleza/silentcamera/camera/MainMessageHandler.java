package com.fenleza.silentcamera.camera;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * UI-thread message hub for setup, lens switching, countdown timers, continuous shooting and focus
 * feedback.
 */
class MainMessageHandler extends Handler {

  final CameraPreviewFragment2 camera;

  MainMessageHandler(CameraPreviewFragment2 lens) {
    this.camera = lens;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 100: {
        camera.setupCameraChanger();
        camera.updateLensFacing();
        camera.dataInitRequested = false;
        camera.viewReady = true;
        camera.updateUpgradeButton();
        break;
      }
      case 101: {

        // The torch is turned off before the camera closes so the other lens does not open with it
        // on.
        if(camera.flashButton.getVisibility() == View.VISIBLE){
          final Integer m = camera.requestBuilder.get(CaptureRequest.FLASH_MODE);
          if(m != null){
            if(m != CaptureRequest.FLASH_MODE_OFF){
              camera.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
              camera.previewRequest = camera.requestBuilder.build();
              try {
                camera.captureSession.setRepeatingRequest(
                    camera.previewRequest, camera.captureCallback, camera.cameraHandler);
              } catch (CameraAccessException e) {
                e.printStackTrace();
              }
            }
          }

          // Only icon levels 0 and 1, the torch states, reset to the off icon.
          if(camera.flashDrawable.getLevel() <= 1){
            camera.flashButton.setImageLevel(0);
            camera.flashButton.invalidate();
          }

        }

        // A pending focus lock is dropped because it would target the camera being closed.
        camera.uiHandler.removeMessages(224);
        camera.focusDrawable.hide();
        camera.focusDrawable.invalidateSelf();
        if (camera.previewLayout != null) {
          camera.setPreviewClickListener(null);
        }
        camera.closeCamera();
        // Get facing opposite to last
        camera.lensFacing = camera.lensFacing == 1 ? 0 : 1;
        camera.setupCameraViewByFacing();
        break;
      }
      case 102: {
        if (camera.previewLayout != null) {
          camera.setPreviewClickListener(camera.captureClickListener);
        }
        camera.createCameraPreviewSession();
        break;
      }
      case 103: {
        final Activity activity = camera.getActivity();
        if (activity != null) {
          activity.finish();
        }
        break;
      }
      case 104: {
        // A null image means the capture produced nothing, so the user is told it failed.
        if (camera.latestImage != null) {
          camera.cameraHandler.sendMessage(
              Message.obtain(camera.cameraHandler, 202, false));
        } else {
          camera.dismissDialog();
          camera.showCaptureFailToast();
        }
        break;
      }
      case 107: {
        // Icons turn against the device rotation so they stay upright; an offset of 90 rotates
        // them by -90.
        camera.infoDrawable.setRotation(-camera.sensorOffset);
        camera.infoDrawable.invalidateSelf();
        camera.shutterDrawable.setRotation(-camera.sensorOffset);
        camera.shutterDrawable.invalidateSelf();
        camera.stopDrawable.setRotation(-camera.sensorOffset);
        camera.stopDrawable.invalidateSelf();
        camera.continuousShootingDrawable.setRotation(-camera.sensorOffset);
        camera.continuousShootingDrawable.invalidateSelf();
        camera.flashDrawable.setRotation(-camera.sensorOffset);
        camera.flashDrawable.invalidateSelf();
        camera.imageViewerDrawable.setRotation(-camera.sensorOffset);
        camera.imageViewerDrawable.invalidateSelf();
        camera.shootCountDrawable.setRotation(-camera.sensorOffset);
        camera.shootCountDrawable.invalidateSelf();

        if(camera.cameraChangerDrawable != null) {
          camera.cameraChangerDrawable.setRotation(-camera.sensorOffset);
          camera.cameraChangerDrawable.invalidateSelf();
        }

        camera.zoomInDrawable.setRotation(-camera.sensorOffset);
        camera.zoomInDrawable.invalidateSelf();
        camera.zoomOutDrawable.setRotation(-camera.sensorOffset);
        camera.zoomOutDrawable.invalidateSelf();
        if(camera.upgradeDrawable != null) {
          camera.upgradeDrawable.setRotation(-camera.sensorOffset);
          camera.upgradeDrawable.invalidateSelf();
        }
        camera.snapIntervalDrawable.setRotation(-camera.sensorOffset);
        camera.snapIntervalDrawable.invalidateSelf();
        camera.folderPickerDrawable.setRotation(-camera.sensorOffset);
        camera.folderPickerDrawable.invalidateSelf();
        camera.countdownDrawable.setRotation(-camera.sensorOffset);
        camera.countdownDrawable.invalidateSelf();
        break;
      }
      case 109: {
        camera.dismissDialog();
        if (camera.previewLayout != null) {
          camera.setPreviewClickListener(camera.captureClickListener);
        }
        break;
      }
      case 112: {
        // In continuous mode a missing frame is retried; the third consecutive miss stops the run.
        if (camera.latestImage != null) {
          camera.cameraHandler.sendMessage(
              Message.obtain(camera.cameraHandler, 202, true));
        } else {
          camera.pendingSaves++;
          if (camera.pendingSaves >= 3) {
            camera.showCaptureFailAndStop();
          } else {
            camera.uiHandler.sendMessage(
                Message.obtain(camera.uiHandler, 200));
          }
        }
        break;
      }
      case 113: {
        // Every timer message first checks autoFocusEnabled, so a stop cancels any pending step.
        synchronized (CameraPreviewFragment2.closeLock) {
          if (!camera.autoFocusEnabled) {
            break;
          }
        }
        // Timer mode selects the countdown length in seconds before the next shot
        switch (camera.activityCallback.getIntervalIndex()) {
          case 0: {
            camera.shootCountDrawable.setText(camera.savedCount + "");
            camera.shootCountDrawable.invalidateSelf();
            camera.countdownLabel.setVisibility(View.VISIBLE);
            camera.uiHandler.sendMessageDelayed(
                Message.obtain(camera.uiHandler, 201, 60),
                1000L);
            break;
          }
          case 1: {
            camera.shootCountDrawable.setText(camera.savedCount + "");
            camera.shootCountDrawable.invalidateSelf();
            camera.countdownLabel.setVisibility(View.VISIBLE);
            camera.uiHandler.sendMessageDelayed(
                Message.obtain(camera.uiHandler, 201, 30),
                1000L);
            break;
          }
          case 2: {
            camera.shootCountDrawable.setText(camera.savedCount + "");
            camera.shootCountDrawable.invalidateSelf();
            camera.countdownLabel.setVisibility(View.VISIBLE);
            camera.uiHandler.sendMessageDelayed(
                Message.obtain(camera.uiHandler, 201, 10),
                1000L);
            break;
          }
          case 3: {
            camera.shootCountDrawable.setText(camera.savedCount + "");
            camera.shootCountDrawable.invalidateSelf();
            camera.countdownLabel.setVisibility(View.VISIBLE);
            camera.uiHandler.sendMessageDelayed(
                Message.obtain(camera.uiHandler, 201, 5),
                1000L);
            break;
          }
          case 4: {
            camera.uiHandler.sendMessage(
                Message.obtain(camera.uiHandler, 200));
            break;
          }
        }
        break;
      }
      case 200: {
        synchronized (CameraPreviewFragment2.closeLock) {
          if (!camera.autoFocusEnabled) {
            break;
          }
        }
        camera.shootCountDrawable.setText(camera.savedCount + "");
        camera.shootCountDrawable.invalidateSelf();
        // Tap-to-focus is disabled while a shot is taken so a tap cannot start a focus lock.
        if (camera.previewLayout != null) {
          camera.setPreviewClickListener(null);
        }
        camera.captureStillPicture();
        break;
      }
      case 201: {
        synchronized (CameraPreviewFragment2.closeLock) {
          if (!camera.autoFocusEnabled) {
            break;
          }
        }
        // The payload holds the seconds left: it shows N and reposts N-1 each second until 0
        // triggers the shot.
        int become = (Integer) msg.obj;
        if (become > 0) {
          camera.countdownDrawable.setText(become + "");
          camera.countdownLabel.invalidate();
          become--;
          camera.uiHandler.sendMessageDelayed(
              Message.obtain(camera.uiHandler,
                  201, become),
              1000L);
        } else {
          camera.countdownDrawable.setText("");
          camera.countdownLabel.setVisibility(View.GONE);
          camera.uiHandler.sendMessage(
              Message.obtain(camera.uiHandler,
                  200));
        }
        break;
      }
      case 207: {
        final boolean focused = (Boolean) msg.obj;
        camera.focusDrawable.setFocused(focused);
        camera.focusDrawable.invalidateSelf();
        // The focus result stays on screen for half a second, then message 208 stops the
        // animation.
        camera.uiHandler.sendMessageDelayed(
            Message.obtain(camera.uiHandler, 208),
            500L);
        break;
      }
      case 208: {
        camera.focusDrawable.hide();
        camera.focusDrawable.invalidateSelf();
        break;
      }
      case 224: {
        // State 5 means a focus-only lock is already running, so repeat taps are ignored.
        if (camera.captureState != 5) {
          camera.uiHandler.removeMessages(208);
          camera.focusDrawable.startAnimation();
          camera.focusDrawable.invalidateSelf();
          camera.lockFocus();
        }
        break;
      }
    }
  }
}
