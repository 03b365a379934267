/*
 * Tracks a camera2 CameraDevice for a CameraPreviewFragment2. On open it stores the device and
 * posts message 102 to the fragment's UI handler. On disconnection or error it closes the device
 * and clears the reference, and only the error path posts message 103.
 */
package com.fenleza.silentcamera.camera;

import android.hardware.camera2.CameraDevice;
import android.os.Message;

import com.fenleza.common.media.AppLogger;

class DeviceStateCallback extends CameraDevice.StateCallback {

    final CameraPreviewFragment2 preview;

    DeviceStateCallback(CameraPreviewFragment2 instance) {
        preview = instance;
    }

    @Override
    public void onClosed(CameraDevice camera) {
        AppLogger.log("CheckCamera", "onClosed()...");
        super.onClosed(camera);
    }

    @Override
    public void onOpened(CameraDevice camera) {
        AppLogger.log("CheckCamera", "onOpened()... cameraDevice = "+camera);
        preview.cameraDevice = camera;
        preview.uiHandler.sendMessage(Message.obtain(preview.uiHandler, 102));
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        AppLogger.log("CheckCamera", "onDisconnected()... cameraDevice = "+camera);
        camera.close();
        preview.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        AppLogger.log("CheckCamera", "onError()... cameraDevice = "+camera);
        // Each known error code is only logged; every error, listed or not, then takes the same
        // close-and-report path below.
        switch (error) {
            case ERROR_CAMERA_DEVICE: {
                AppLogger.log("CheckCamera", "ERROR_CAMERA_DEVICE");
                break;
            }
            case ERROR_CAMERA_DISABLED: {
                AppLogger.log("CheckCamera", "ERROR_CAMERA_DISABLED");
                break;
            }
            case ERROR_CAMERA_IN_USE: {
                AppLogger.log("CheckCamera", "ERROR_CAMERA_IN_USE");
                break;
            }
            case ERROR_CAMERA_SERVICE: {
                AppLogger.log("CheckCamera", "ERROR_CAMERA_SERVICE");
                break;
            }
            case ERROR_MAX_CAMERAS_IN_USE: {
                AppLogger.log("CheckCamera", "ERROR_MAX_CAMERAS_IN_USE");
                break;
            }
        }
        camera.close();
        preview.cameraDevice = null;
        preview.uiHandler.sendMessage(Message.obtain(preview.uiHandler, 103));
    }
}
