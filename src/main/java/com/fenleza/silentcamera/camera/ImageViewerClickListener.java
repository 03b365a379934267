package com.fenleza.silentcamera.camera;

import android.view.View;

/**
 * Forwards image viewer clicks to shutterCallback, if one is set.
 */
class ImageViewerClickListener implements View.OnClickListener {
  final CameraPreviewFragment2 fragment;
  ImageViewerClickListener(CameraPreviewFragment2 fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // shutterCallback is read at click time, so one set or cleared after construction takes
    // effect.
    if (fragment.shutterCallback != null) {
      fragment.shutterCallback.onImageViewerClick();
    }
  }
}
