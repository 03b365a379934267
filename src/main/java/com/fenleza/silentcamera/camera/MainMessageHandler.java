/*
 * Handles the UI-side messages of CameraPreviewFragment2 on the looper of the thread that
 * constructs it. It finishes setup after camera detection, switches lenses, restarts the preview
 * session, rotates the on-screen icons and shows or hides the focus indicator. It also drives
 * continuous shooting as a chain of messages: 113 picks a countdown from the interval setting, 201
 * counts it down once per second, 200 takes the picture, and 112 either saves the latest image or
 * retries. Each timer step re-reads isSnapEnabled under snapLock, so stopping only needs to clear
 * the flag.
 */
package com.fenleza.silentcamera.camera;

import android.app.Activity;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainMessageHandler extends Handler {

  final CameraPreviewFragment2 fragment;

  MainMessageHandler(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      // CameraEventHandler posts this after detectCameras, so the camera changer is built from the
      // detected cameras before viewReady is set.
      case 100: {
        fragment.setupCameraChanger();
        fragment.updateLensFacing();
        fragment.dataInitRequested = false;
        fragment.viewReady = true;
        fragment.updateUpgradeButton();
        break;
      }
      case 101: {

        // The flash is switched off and the preview request resubmitted before the lens changes,
        // so the outgoing camera's torch is turned off before closeCamera.
        if(fragment.flashButton.getVisibility() == View.VISIBLE){
          final Integer flashMode = fragment.requestBuilder.get(CaptureRequest.FLASH_MODE);
          if(flashMode != null){
            if(flashMode != CaptureRequest.FLASH_MODE_OFF){
              fragment.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
              fragment.previewRequest = fragment.requestBuilder.build();
              try {
                fragment.captureSession.setRepeatingRequest(
                    fragment.previewRequest, fragment.captureCallback, fragment.cameraHandler);
              } catch (CameraAccessException e) {
                e.printStackTrace();
              }
            }
          }

          // Only image levels 0 and 1 are reset to the off image; a higher drawable level leaves
          // the button unchanged.
          if(fragment.flashDrawable.getLevel() <= 1){
            fragment.flashButton.setImageLevel(0);
            fragment.flashButton.invalidate();
          }

        }

        // A pending focus lock (message 224) is dropped and tap-to-focus is disabled, so no focus
        // request reaches the camera that is about to close.
        fragment.uiHandler.removeMessages(224);
        fragment.focusDrawable.hide();
        fragment.focusDrawable.invalidateSelf();
        if (fragment.previewLayout != null) {
          fragment.setPreviewClickListener(null);
        }
        fragment.closeCamera();
        // Get facing opposite to last
        fragment.lensFacing = fragment.lensFacing == CameraCharacteristics.LENS_FACING_BACK ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        fragment.setupCameraViewByFacing();
        break;
      }
      case 102: {
        if (fragment.previewLayout != null) {
          // Tap-to-focus is re-enabled before the new preview session is created.
          fragment.setPreviewClickListener(fragment.tapFocusListener);
        }
        fragment.createCameraPreviewSession();
        break;
      }
      case 103: {
        // Finishing is skipped when the fragment is already detached.
        final Activity activity = fragment.getActivity();
        if (activity != null) {
          activity.finish();
        }
        break;
      }
      case 104: {
        // Single-shot check: with an image, the save runs on cameraHandler as a non-continuous
        // shot; without one, the dialog is dismissed and a failure toast is shown.
        if (fragment.latestImage != null) {
          fragment.cameraHandler.sendMessage(
              Message.obtain(fragment.cameraHandler, 202, false));
        } else {
          fragment.dismissDialog();
          fragment.showCaptureFailToast();
        }
        break;
      }
      case 107: {
        // Each icon is rotated by the negative device rotation; for example, deviceRotation 90
        // turns every drawable by -90.
        fragment.infoDrawable.setRotation(-fragment.deviceRotation);
        fragment.infoDrawable.invalidateSelf();
        fragment.shutterDrawable.setRotation(-fragment.deviceRotation);
        fragment.shutterDrawable.invalidateSelf();
        fragment.stopDrawable.setRotation(-fragment.deviceRotation);
        fragment.stopDrawable.invalidateSelf();
        fragment.continuousShootingDrawable.setRotation(-fragment.deviceRotation);
        fragment.continuousShootingDrawable.invalidateSelf();
        fragment.flashDrawable.setRotation(-fragment.deviceRotation);
        fragment.flashDrawable.invalidateSelf();
        fragment.imageViewerDrawable.setRotation(-fragment.deviceRotation);
        fragment.imageViewerDrawable.invalidateSelf();
        fragment.shootCountDrawable.setRotation(-fragment.deviceRotation);
        fragment.shootCountDrawable.invalidateSelf();

        // Only cameraChangerDrawable and upgradeDrawable are null-checked before rotating.
        if(fragment.cameraChangerDrawable != null) {
          fragment.cameraChangerDrawable.setRotation(-fragment.deviceRotation);
          fragment.cameraChangerDrawable.invalidateSelf();
        }

        fragment.zoomInDrawable.setRotation(-fragment.deviceRotation);
        fragment.zoomInDrawable.invalidateSelf();
        fragment.zoomOutDrawable.setRotation(-fragment.deviceRotation);
        fragment.zoomOutDrawable.invalidateSelf();
        if(fragment.upgradeDrawable != null) {
          fragment.upgradeDrawable.setRotation(-fragment.deviceRotation);
          fragment.upgradeDrawable.invalidateSelf();
        }
        fragment.snapIntervalDrawable.setRotation(-fragment.deviceRotation);
        fragment.snapIntervalDrawable.invalidateSelf();
        fragment.folderPickerDrawable.setRotation(-fragment.deviceRotation);
        fragment.folderPickerDrawable.invalidateSelf();
        fragment.countdownDrawable.setRotation(-fragment.deviceRotation);
        fragment.countdownDrawable.invalidateSelf();
        break;
      }
      case 109: {
        fragment.dismissDialog();
        if (fragment.previewLayout != null) {
          fragment.setPreviewClickListener(fragment.tapFocusListener);
        }
        break;
      }
      case 112: {
        // Continuous-shot check: an image is saved as a continuous shot, while a missing image
        // counts as a missed frame.
        if (fragment.latestImage != null) {
          fragment.cameraHandler.sendMessage(
              Message.obtain(fragment.cameraHandler, 202, true));
        } else {
          fragment.missedFrames++;
          // For example, with missedFrames at 2, another miss makes 3 and stops shooting; at 0 or
          // 1, the shot is retried at once through message 200.
          if (fragment.missedFrames >= 3) {
            fragment.showCaptureFailAndStop();
          } else {
            fragment.uiHandler.sendMessage(
                Message.obtain(fragment.uiHandler, 200));
          }
        }
        break;
      }
      case 113: {
        // Every timer message first checks isSnapEnabled, so a stop cancels any pending step.
        synchronized (CameraPreviewFragment2.snapLock) {
          if (!fragment.isSnapEnabled) {
            // This break leaves the outer switch and releases snapLock, so nothing is scheduled
            // after a stop.
            break;
          }
        }
        // Timer mode selects the countdown length in seconds before the next shot
        switch (fragment.activityCallback.getIntervalIndex()) {
          case 0: {
            fragment.shootCountDrawable.setText(fragment.savedCount + "");
            fragment.shootCountDrawable.invalidateSelf();
            fragment.countdownLabel.setVisibility(View.VISIBLE);
            // Worked example with index 3: message 201 arrives after 1 s showing 5, then 4, 3, 2
            // and 1 a second apart, and the message carrying 0 triggers the shot about 6 seconds
            // after this message.
            fragment.uiHandler.sendMessageDelayed(
                Message.obtain(fragment.uiHandler, 201, 60),
                1000L);
            break;
          }
          case 1: {
            fragment.shootCountDrawable.setText(fragment.savedCount + "");
            fragment.shootCountDrawable.invalidateSelf();
            fragment.countdownLabel.setVisibility(View.VISIBLE);
            fragment.uiHandler.sendMessageDelayed(
                Message.obtain(fragment.uiHandler, 201, 30),
                1000L);
            break;
          }
          case 2: {
            fragment.shootCountDrawable.setText(fragment.savedCount + "");
            fragment.shootCountDrawable.invalidateSelf();
            fragment.countdownLabel.setVisibility(View.VISIBLE);
            fragment.uiHandler.sendMessageDelayed(
                Message.obtain(fragment.uiHandler, 201, 10),
                1000L);
            break;
          }
          case 3: {
            fragment.shootCountDrawable.setText(fragment.savedCount + "");
            fragment.shootCountDrawable.invalidateSelf();
            fragment.countdownLabel.setVisibility(View.VISIBLE);
            fragment.uiHandler.sendMessageDelayed(
                Message.obtain(fragment.uiHandler, 201, 5),
                1000L);
            break;
          }
          case 4: {
            fragment.uiHandler.sendMessage(
                Message.obtain(fragment.uiHandler, 200));
            break;
          }
        }
        break;
      }
      case 200: {
        synchronized (CameraPreviewFragment2.snapLock) {
          if (!fragment.isSnapEnabled) {
            break;
          }
        }
        fragment.shootCountDrawable.setText(fragment.savedCount + "");
        fragment.shootCountDrawable.invalidateSelf();
        // Tap-to-focus is disabled while a shot is taken so a tap cannot start a focus lock.
        if (fragment.previewLayout != null) {
          fragment.setPreviewClickListener(null);
        }
        // The picture is taken directly with captureStillPicture, without the lockAndCapture step
        // used for single shots.
        fragment.captureStillPicture();
        break;
      }
      case 201: {
        synchronized (CameraPreviewFragment2.snapLock) {
          if (!fragment.isSnapEnabled) {
            break;
          }
        }
        // The payload is the number of seconds left; each tick shows it and then reposts itself
        // one second later with one less.
        int secondsLeft = (Integer) msg.obj;
        if (secondsLeft > 0) {
          fragment.countdownDrawable.setText(secondsLeft + "");
          fragment.countdownLabel.invalidate();
          secondsLeft--;
          fragment.uiHandler.sendMessageDelayed(
              Message.obtain(fragment.uiHandler,
                  201, secondsLeft),
              1000L);
        } else {
          // At zero, the countdown label is hidden and the shot is taken through message 200.
          fragment.countdownDrawable.setText("");
          fragment.countdownLabel.setVisibility(View.GONE);
          fragment.uiHandler.sendMessage(
              Message.obtain(fragment.uiHandler,
                  200));
        }
        break;
      }
      case 207: {
        // FocusStateCallback sends the focus outcome here; the indicator shows it for 500 ms
        // before message 208 hides it.
        final boolean focused = (Boolean) msg.obj;
        fragment.focusDrawable.setFocused(focused);
        fragment.focusDrawable.invalidateSelf();
        fragment.uiHandler.sendMessageDelayed(
            Message.obtain(fragment.uiHandler, 208),
            500L);
        break;
      }
      case 208: {
        fragment.focusDrawable.hide();
        fragment.focusDrawable.invalidateSelf();
        break;
      }
      case 224: {
        // A lock is not restarted while captureState is already 5, the focus-only wait; any
        // pending hide (208) is removed so it cannot hide the indicator just shown.
        if (fragment.captureState != 5) {
          fragment.uiHandler.removeMessages(208);
          fragment.focusDrawable.show();
          fragment.focusDrawable.invalidateSelf();
          fragment.lockFocus();
        }
        break;
      }
    }
  }
}
