/*
 * Posts message 224 to uiHandler on click, which MainMessageHandler turns into a focus lock unless
 * a focus-only wait is already running.
 */
package com.fenleza.silentcamera.camera;

import android.os.Message;
import android.view.View;

class StopRecordClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  StopRecordClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.uiHandler.sendMessage(
        Message.obtain(fragment.uiHandler, 224));
  }
}
