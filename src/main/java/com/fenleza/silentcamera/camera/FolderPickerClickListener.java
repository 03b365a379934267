package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Forwards folder picker clicks to shutterCallback, if one is set.
 */
class FolderPickerClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  FolderPickerClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // shutterCallback is read at click time, so one set or cleared after construction takes
    // effect.
    if (fragment.shutterCallback != null) {
      fragment.shutterCallback.onFolderPickerClick();
    }
  }
}
