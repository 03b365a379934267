/*
 * Builds its dialog from the integer under "DialogId" in its arguments. Id 101 gives a progress
 * dialog with the processing message, and id 111 gives a yes/no confirmation whose buttons are
 * handled by PositiveDialogClickListener and NegativeDialogClickListener. Any other value,
 * including the -1 returned when the key is missing, falls back to DialogFragment's default
 * dialog.
 */
package com.fenleza.silentcamera.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.fenleza.common.widget.MessageDialog;
import com.fenleza.silentcamera.R;

/**
 * Dialog fragment showing the processing dialog or the close-camera confirmation,
 * chosen by the "DialogId" argument.
 */
public class OldCameraDialogFragment extends DialogFragment {

    // Required empty public constructor
    public OldCameraDialogFragment() {}

    /**
     * The factory stores the bundle as fragment arguments, which the framework keeps when it
     * recreates the fragment, so onCreateDialog can read DialogId again after recreation.
     */
    public static OldCameraDialogFragment newInstance(Bundle args) {
        OldCameraDialogFragment fragment = new OldCameraDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState){
        Dialog dialog;
        // getArguments() is used without a null check, so the fragment has to be created with
        // arguments, as newInstance does.
        switch (getArguments().getInt("DialogId", -1)){
            case 101: { // processing dialog
                Activity parentActivity = getActivity();
                ProgressDialog progressDialog = new ProgressDialog(parentActivity);
                dialog = progressDialog;
                progressDialog.setMessage(parentActivity.getResources().getString(R.string.dialog_message__processing));
                progressDialog.setCanceledOnTouchOutside(false);
            }break;
            case 111: { // close camera dialog
                FragmentActivity parentActivity = getActivity( );
                MessageDialog messageDialog    = new MessageDialog( parentActivity, 0 );
                // The MessageDialog view carries the title and message, while the builder adds
                // only the Yes and No buttons.
                AlertDialog.Builder dialogBldr = new AlertDialog.Builder( parentActivity           )
                        .setView              ( messageDialog                                      )
                        .setPositiveButton( R.string.yes, new PositiveDialogClickListener( this, parentActivity ) )
                        .setNegativeButton( R.string.no , new NegativeDialogClickListener( this )                );
                messageDialog.setTitle( R.string.dialog_title__close_camera );
                messageDialog.setMessage( R.string.dialog_message__close_camera );
                dialog = dialogBldr.create();
                // setCanceledOnTouchOutside only blocks touches outside the dialog.
                dialog.setCanceledOnTouchOutside( false       );
            }break;
            default: dialog = super.onCreateDialog(savedInstanceState); break;
        }//end switch (DialogId)

        return dialog;
    }

}//end public class OldCameraDialogFragment
