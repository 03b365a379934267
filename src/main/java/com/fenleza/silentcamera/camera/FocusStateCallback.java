/*
 * Advances the fragment's captureState machine from camera results. A focus-only wait (state 5)
 * reports the focus outcome as message 207 and resumes preview. A still capture starts in state 1
 * and waits for autofocus. If exposure has not settled, it passes through the precapture states 2
 * and 3. It ends by setting state 4 and calling captureStillPicture.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Message;
import com.fenleza.common.media.AppLogger;

/**
 * Drives the focus and exposure wait states from fragment.captureState on both partial and final
 * results.
 */
class FocusStateCallback extends CameraCaptureSession.CaptureCallback {

  final CameraPreviewFragment2 fragment;

  FocusStateCallback(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  private void processCaptureResult(CaptureResult result) {
    switch (fragment.captureState) {
      case 5: {
        AppLogger.log("CheckProc", "STATE_WAITING_FOCUS_ONLY_LOCK");
        final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        // A result without an autofocus state leaves the wait in place, and the next result is
        // checked instead.
        if (afState == null) {
          break;
        }
        // Only a settled focus state ends the wait; a scanning state leaves captureState
        // unchanged, so later results are checked again.
        if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
            || CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED == afState) {
          fragment.uiHandler.sendMessage(
              Message.obtain(fragment.uiHandler, 207, true));
          fragment.resumePreview();
        } else if (CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState
            || CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED == afState) {
          fragment.uiHandler.sendMessage(
              Message.obtain(fragment.uiHandler, 207, false));
          fragment.resumePreview();
        }
        break;
      }
      case 1: {
        AppLogger.log("CheckProc", "STATE_WAITING_LOCK");
        final Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        // A device that reports no autofocus state is captured at once rather than waiting on
        // focus.
        if (afState == null) {
          fragment.captureState = 4;
          fragment.captureStillPicture();
        } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
            || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState
            || CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED == afState
            || CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED == afState) {
          final Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
          // Exposure counts as ready when it is unreported or converged; otherwise
          // runPrecaptureSequence is started to let it settle.
          if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
            // captureState moves to 4 before capturing, so later results reach the default branch
            // and cannot start a second capture.
            fragment.captureState = 4;
            fragment.captureStillPicture();
          } else {
            fragment.runPrecaptureSequence();
          }
        } else {
          AppLogger.log("CheckProc", "No Fit");
        }
        break;
      }
      case 2: {
        AppLogger.log("CheckProc", "STATE_WAITING_PRECAPTURE");
        final Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        // Any of these means precapture has begun or cannot be observed, so the next wait is for
        // exposure to leave the precapture state.
        if (aeState == null ||
            aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
            aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
          fragment.captureState = 3;
        }
        break;
      }
      case 3: {
        AppLogger.log("CheckProc", "STATE_WAITING_NON_PRECAPTURE");
        final Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        // For example, aeState CONVERGED after precapture ends the wait and takes the picture, as
        // does a result with no exposure state.
        if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
          fragment.captureState = 4;
          fragment.captureStillPicture();
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request,
                               long timestamp, long frameNumber) {
    super.onCaptureStarted(session, request, timestamp, frameNumber);
  }

  @Override
  public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                                  CaptureResult partialResult) {
    super.onCaptureProgressed(session, request, partialResult);
    // Partial results go through the same checks, so a state change is acted on as soon as any
    // partial result carries it.
    processCaptureResult(partialResult);
  }

  @Override
  public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                 TotalCaptureResult result) {
    super.onCaptureCompleted(session, request, result);
    processCaptureResult(result);
  }
}
