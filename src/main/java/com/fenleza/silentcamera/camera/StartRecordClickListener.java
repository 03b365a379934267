/*
 * Posts message 101 to uiHandler on click; MainMessageHandler handles it by turning off the flash,
 * closing the camera and reopening with the other lens.
 */
package com.fenleza.silentcamera.camera;

import android.os.Message;
import android.view.View;

class StartRecordClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  StartRecordClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.uiHandler.sendMessage(
        Message.obtain(fragment.uiHandler, 101));
  }
}
