/*
 * Forwards a click to the shutter callback of a CameraPreviewFragment2 as an info click, and does
 * nothing while that callback is null.
 */
package com.fenleza.silentcamera.camera;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final CameraPreviewFragment2 preview;

    CameraClickListener(CameraPreviewFragment2 instance) {
        preview = instance;
    }

    @Override
    public void onClick(View v) {
        if (preview.shutterCallback != null) {
            preview.shutterCallback.onInfoClick();
        }
    }
}
