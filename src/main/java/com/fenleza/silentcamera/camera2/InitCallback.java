package com.fenleza.silentcamera.camera2;

/**
 * Called on the handler thread once dataInit has stored the launch count.
 */
public interface InitCallback
{
  void onDataInit();
}
