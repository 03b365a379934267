/*
 * Stores each image available from an ImageReader on a CameraPreviewFragment2, together with the
 * device rotation at that moment, then posts message 104 to its UI handler.
 */
package com.fenleza.silentcamera.camera;

import android.media.ImageReader;
import android.os.Message;

class CaptureListener implements ImageReader.OnImageAvailableListener {

    final CameraPreviewFragment2 preview;

    CaptureListener(CameraPreviewFragment2 instance) {
        preview = instance;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        preview.captureRotation = preview.deviceRotation;
        preview.latestImage = reader.acquireNextImage();
        preview.uiHandler.sendMessage(Message.obtain(preview.uiHandler, 104));
    }
}
