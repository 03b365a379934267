/*
 * Called by CameraConfig.dataInit once camera details are loaded or stored.
 */
package com.fenleza.silentcamera.camera2;

public interface DataInitCallback {
	void onDataInitialized();
}
