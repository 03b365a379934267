package com.fenleza.silentcamera.camera;

import android.content.Context;
import android.os.Message;
import android.view.OrientationEventListener;
import com.fenleza.common.media.AppLogger;

class CameraOrientationListener extends OrientationEventListener {
  final CameraPreviewFragment2 camera;
  public CameraOrientationListener(final CameraPreviewFragment2 lens, final Context context, final int rate) {
    super(context, rate);
    this.camera = lens;
  }

  @Override
  public void onOrientationChanged(int orientation) {
    AppLogger.log("CheckOrientation", "orientation = " + orientation);
    if(orientation == ORIENTATION_UNKNOWN) return;
    // Device angle relative to the display; 30 minus 90 gives -60, wrapped to 300.
    int rotation = orientation - camera.displayRotation;
    if (rotation < 0) {
      rotation += 360;
    }
    int previous = camera.sensorOffset;
    camera.sensorOffset = CameraPreviewFragment2.roundToQuadrant(rotation);
    // Icons are only redrawn when the quadrant changes, not on every sensor tick.
    if(previous != camera.sensorOffset && camera.uiHandler != null)
      camera.uiHandler.sendMessage(
          Message.obtain(camera.uiHandler, 107)
      );
    AppLogger.log("CheckOrientation", "mCurrentRotation = " + camera.sensorOffset + ", mDefaultOrientation = " + camera.displayRotation);
  }
}
