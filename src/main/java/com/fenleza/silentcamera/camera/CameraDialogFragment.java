/*
 * Builds one of two dialogs, chosen by the integer "DialogId" in the fragment arguments, so
 * callers create it through newInstance with a Bundle holding that key. Id 101 gives a processing
 * ProgressDialog. Id 111 gives a yes/no prompt whose yes button finishes the hosting activity and
 * whose no button only dismisses it. Any other id falls back to the default DialogFragment dialog.
 */
package com.fenleza.silentcamera.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import com.fenleza.common.widget.MessageDialog;
import com.fenleza.silentcamera.R;

public class CameraDialogFragment extends DialogFragment {

  public static CameraDialogFragment newInstance(final Bundle bundle) {
    final CameraDialogFragment fragment = new CameraDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog;
    // A missing key reads as -1, which matches no case and reaches the default branch.
    final int id = getArguments().getInt("DialogId", -1);
    switch (id) {
      case 101: {
        final Activity context = getActivity();
        final ProgressDialog progress = new ProgressDialog(context);
        dialog = progress;
        progress.setMessage(context.getResources().getString(R.string.dialog_message__processing));
        // Touches outside are ignored, so the progress dialog stays up until code dismisses it.
        progress.setCanceledOnTouchOutside(false);
        break;
      }
      case 111: {
        final Activity  context = getActivity();
        final MessageDialog body = new MessageDialog(context, 0);
        body.setTitle(R.string.dialog_title__close_camera);
        body.setMessage(R.string.dialog_message__close_camera);
        dialog = new AlertDialog.Builder(context)
            .setView(body)
            .setPositiveButton(R.string.yes, new FinishActivityClickListener(this, context))
            .setNegativeButton(R.string.no, new DismissClickListener(this))
            .create();
        dialog.setCanceledOnTouchOutside(false);
        break;
      }
      default: {
        dialog = super.onCreateDialog(savedInstanceState);
        break;
      }
    }
    return dialog;
  }
}
