/*
 * Builds the info screen's dialogs, choosing one from the integer stored under "DialogId" in the
 * fragment's argument bundle. Callers create it through newInstance with that bundle, and
 * onCreateDialog reads the id back later, so the bundle must be in place before the fragment is
 * shown. The share and contact cases cast the host to ApInfoActivity and take their list adapter
 * and item listener from it, so they work only inside that activity. Ids that match no case go to
 * the base DialogFragment.
 */
package com.fenleza.silentcamera.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.fenleza.common.media.ExitHelper;
import com.fenleza.common.widget.MessageDialog;
import com.fenleza.silentcamera.R;

/**
 * An instance of DialogFragment that displays various dialogs in this activity
 */
public class ApInfoDialogFragment extends DialogFragment {

	//factory
	public static ApInfoDialogFragment newInstance(Bundle bundle){
		ApInfoDialogFragment rt = new ApInfoDialogFragment();
		// Arguments set here are kept when the fragment is re-created, so the dialog id survives a
		// configuration change.
		rt.setArguments(bundle);
		return rt;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		Bundle bundle = getArguments();
		// A missing key yields -1, which matches no case and reaches the default branch.
		int dialogId = bundle.getInt("DialogId", -1);

		switch (dialogId){
			case 104:{
				//share
				ApInfoActivity activity = (ApInfoActivity)getActivity();

				MessageDialog mdShare = new MessageDialog(activity, 3);
				mdShare.setTitle(R.string.share);
				mdShare.setAdapter(activity.createShareAdapter());

				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setView(mdShare)
						.setPositiveButton(R.string.close, new ShareDismissListener(this))
						.create();
						// The item listener is attached only after create() because
						// setOnItemClickListener takes the finished dialog as its second argument.
						mdShare.setOnItemClickListener(activity.getShareItemListener(), dialog);
				return dialog;
			}
			case 105:
				return ExitHelper.createNoNetworkDialog(getActivity());
			case 106:{
				//contact
				ApInfoActivity activity = (ApInfoActivity)getActivity();

				MessageDialog mdContact = new MessageDialog(activity, 3);
				mdContact.setTitle(R.string.contact_via);
				mdContact.setAdapter(activity.createStoreLinkAdapter());

				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setView(mdContact)
						.setPositiveButton(R.string.close, new ContactDismissListener(this))
						.create();
						mdContact.setOnItemClickListener(activity.getStoreLinkListener(), dialog);
				return dialog;
			}
			case 107:{
				//about advertisements
				FragmentActivity activity = getActivity();

				// This case passes 0 and sets a message, whereas the list cases pass 3 and set an
				// adapter.
				MessageDialog mdAboutAdvertisements = new MessageDialog(activity, 0);
				mdAboutAdvertisements.setTitle(R.string.about_ads_label);
				mdAboutAdvertisements.setMessage(R.string.dialog_message__about_ad_content);

				return new AlertDialog.Builder(activity)
						.setView(mdAboutAdvertisements)
						.setPositiveButton(R.string.close, new AboutAdsDismissListener(this))
						.create();
			}
			default:
				return super.onCreateDialog(savedInstanceState);
		}
	}
}
