/*
 * Turns sensor orientation into a rotation relative to the screen's own rotation and snaps it with
 * roundToQuadrant. It posts ON_ORIENTATION_CHANGED only when the result differs from
 * deviceRotation, so MainHandler redraws the icons once per change.
 */
package com.fenleza.silentcamera.camera;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.OrientationEventListener;

import com.fenleza.common.media.AppLogger;

class DeviceOrientationListener extends OrientationEventListener {

    public DeviceOrientationListener(@NonNull CameraPreviewFragment activity, Context ctx, int rate) {
        super(ctx, rate);
        this.activity = activity;
    }
    final CameraPreviewFragment activity;

    @Override public void onOrientationChanged(int orientation) {

        AppLogger.log("CheckOrientation", "orientation = "+orientation);

        // ORIENTATION_UNKNOWN is reported when the device lies flat, and the last rotation is then
        // kept.
        if ((orientation != ORIENTATION_UNKNOWN)) {
            int newRotation = orientation - activity.screenRotation;
            // Wraps negative values into 0..359: an orientation of 30 with screenRotation 90 gives
            // -60, which becomes 300.
            if (newRotation < 0) newRotation += 360;
            newRotation = CameraPreviewFragment.roundToQuadrant(newRotation);

            if (activity.deviceRotation != newRotation) {
                activity.deviceRotation = newRotation;
                // resultHandler may still be null if the sensor reports first; the new rotation is
                // stored either way.
                if(activity.resultHandler != null) activity.resultHandler.sendMessage(Message.obtain(activity.resultHandler, MainHandler.ON_ORIENTATION_CHANGED));
            }

            AppLogger.log("CheckOrientation", "mCurrentRotation = "+activity.deviceRotation+", mDefaultOrientation = "+activity.screenRotation);
        }
    }

}//end class DeviceOrientationListener
