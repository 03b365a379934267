/*
 * Turns raw sensor orientation into a device rotation relative to the display and stores it in
 * fragment.deviceRotation. Message 107 goes to uiHandler only when the rounded value changes, so
 * the icons are rotated once per quadrant change rather than on every sensor event.
 */
package com.fenleza.silentcamera.camera;

import android.content.Context;
import android.os.Message;
import android.view.OrientationEventListener;
import com.fenleza.common.media.AppLogger;

class CameraOrientationListener extends OrientationEventListener {
  final CameraPreviewFragment2 fragment;
  public CameraOrientationListener(final CameraPreviewFragment2 fragment, final Context context, final int rate) {
    super(context, rate);
    this.fragment = fragment;
  }

  @Override
  public void onOrientationChanged(int orientation) {
    AppLogger.log("CheckOrientation", "orientation = " + orientation);
    if(orientation == ORIENTATION_UNKNOWN) return;
    // Subtracting the display rotation and wrapping negatives by 360 gives the offset from the
    // display; for example, orientation 10 with displayRotation 90 gives -80, which becomes 280.
    int rotation = orientation - fragment.displayRotation;
    if (rotation < 0) {
      rotation += 360;
    }
    int previous = fragment.deviceRotation;
    fragment.deviceRotation = CameraPreviewFragment2.roundToQuadrant(rotation);
    if(previous != fragment.deviceRotation && fragment.uiHandler != null)
      fragment.uiHandler.sendMessage(
          Message.obtain(fragment.uiHandler, 107)
      );
    AppLogger.log("CheckOrientation", "mCurrentRotation = " + fragment.deviceRotation + ", mDefaultOrientation = " + fragment.displayRotation);
  }
}
