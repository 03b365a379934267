/*
 * Stores the next image from the reader and the current device rotation on a
 * CameraPreviewFragment2, then posts message 112 to the fragment's UI handler.
 */
package com.fenleza.silentcamera.camera;

import android.media.ImageReader;
import android.os.Message;

class RawCaptureListener implements ImageReader.OnImageAvailableListener{

    final CameraPreviewFragment2 preview;

    RawCaptureListener(CameraPreviewFragment2 instance) {
        preview = instance;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        preview.captureRotation = preview.deviceRotation;
        preview.latestImage = reader.acquireNextImage();
        preview.uiHandler.sendMessage(Message.obtain(preview.uiHandler, 112));
    }
}
