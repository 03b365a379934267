/*
 * Builds every dialog of the image viewer from the DialogId integer in its arguments. Ids 100 and
 * 101 are progress dialogs for loading and deleting, 103 is the options list for the long-pressed
 * image, 104 lists share targets, 105 is a network-check dialog and 108 confirms a delete. Any
 * other id falls back to the default dialog.
 */
package com.fenleza.silentcamera.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.fenleza.common.media.ExitHelper;
import com.fenleza.common.widget.MessageDialog;
import com.fenleza.silentcamera.R;

public class ImageViewerDialogFragment extends android.support.v4.app.DialogFragment {
	/*--------*\
	 | Factory
	\*--------*/
	public static ImageViewerDialogFragment newInstance(final Bundle args) {
		ImageViewerDialogFragment frag = new ImageViewerDialogFragment();
		frag.setArguments(args);
		return frag;
	}

	/*--------*\
	 | Create
	\*--------*/
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
    	// Gives -1 when the id is missing, which reaches the default branch.
    	final int dlgId = getArguments().getInt("DialogId", -1);
    	
    	final Context context = getActivity();
		switch (dlgId) {
			case 100:
			{
				ProgressDialog mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setMessage(context.getResources().getString(R.string.loading_data));
		        return mProgressDialog;
			}
			case 101:
    			ProgressDialog progressDialog = new ProgressDialog(context);
    			progressDialog.setMessage(context.getResources().getString(R.string.dialog_message__processing));
    			// Only the delete progress dialog ignores taps outside, so a delete in progress
    			// cannot be dismissed that way; the loading dialog does not set this.
    			progressDialog.setCanceledOnTouchOutside(false);
    			return progressDialog;
			case 105:
			{
				return ExitHelper.createCheckNetworkDialog(context);
			}
			case 103:
			{
				// The cast requires the host to be ImageViewerActivity.
				final ImageViewerActivity activity = (ImageViewerActivity)context;
				
			    MessageDialog dialogView = new MessageDialog(activity, 3);
			    dialogView.setTitle(activity.getCurrentFileName());
			    //create the list adapter
			    dialogView.setAdapter(activity.getOptionsAdapter());
				final AlertDialog dialog = new AlertDialog.Builder(activity)
								.setView(dialogView)
								.setPositiveButton(R.string.close, new PositiveDismissListener(this))
								.create();
				// Attached after create because the listener is handed the built dialog, which
				// does not exist before then.
				dialogView.setOnItemClickListener(activity.getOptionsItemListener(), dialog);
				return dialog;
			}
			case 104:
			{
				final ImageViewerActivity activity = (ImageViewerActivity)context;
				
			    MessageDialog dialogView = new MessageDialog(activity, 3);
			    dialogView.setTitle(R.string.share);
			    //create the list adapter
			    dialogView.setAdapter(activity.createShareAdapter());
				final AlertDialog dialog = new AlertDialog.Builder(activity)
									.setView(dialogView)
									.create();
				dialogView.setOnItemClickListener(activity.getShareListener(), dialog);
				return dialog;
			}
			case 108:
			{
				final ImageViewerActivity activity = (ImageViewerActivity) context;
				// A missing key reads as false, which gives a single-item delete.
				final boolean deleteMultiple = getArguments().getBoolean("deleteMultiple");
				
			    MessageDialog dialogView = new MessageDialog(activity, 0);
			    dialogView.setTitle(R.string.delete);
			    dialogView.setMessage(R.string.dialog_message__delete_imgs_confirm);
				return new AlertDialog.Builder(activity)
								.setView(dialogView)
								.setPositiveButton(R.string.yes, new DeleteConfirmListener(this, activity, deleteMultiple))
								.setNegativeButton(R.string.no, new NegativeDismissListener(this))
								.create();
			}
			default:
				return super.onCreateDialog(savedInstanceState);
    	}
    }
}
