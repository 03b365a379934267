/*
 * Closes the dialog it is attached to when clicked; it serves as the no button of the close-camera
 * prompt.
 */
package com.fenleza.silentcamera.camera;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final CameraDialogFragment fragment;
  DismissClickListener(CameraDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
