/*
 * Yes-button handler of the close-camera prompt: it dismisses the dialog first and then finishes
 * the given activity, ending the screen.
 */
package com.fenleza.silentcamera.camera;

import android.app.Activity;
import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

  final CameraDialogFragment fragment;
  final Activity activity;

  FinishActivityClickListener(final CameraDialogFragment fragment, final Activity activity) {
    this.fragment = fragment;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
}
