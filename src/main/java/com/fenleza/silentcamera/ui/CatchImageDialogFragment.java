/*
 * Creates the camera screen's dialogs from the "DialogId" integer in the argument bundle, using
 * shared helpers for the no-storage and no-network cases and MessageDialog views for the rest. The
 * upgrade and pro-only cases hand the host activity to listeners that start the purchase flow. The
 * interval list takes its adapter and click listener from the activity. Cases 110, 113 and 114
 * therefore need a CatchImageActivity host. Case 114 also reads a second key, "FUNCTION_NAME", to
 * pick its title.
 */
package com.fenleza.silentcamera.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.fenleza.common.media.ExitHelper;
import com.fenleza.common.media.StorageUtil;
import com.fenleza.common.widget.MessageDialog;
import com.fenleza.silentcamera.R;

public class CatchImageDialogFragment extends DialogFragment {

    //factory
    public static CatchImageDialogFragment newInstance(Bundle bundle) {
        CatchImageDialogFragment rt = new CatchImageDialogFragment();
        rt.setArguments(bundle);
        return rt;
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
        Bundle bundle = getArguments();
        // A missing id gives -1, which falls to the default branch.
        int dialogId = bundle.getInt("DialogId", -1);

		switch (dialogId){
			case 101:{
				//processing
				Context context = getActivity();

				// The upgrade listeners ask the activity for dialog 101 before launching a
				// purchase. Disabling outside taps keeps this progress dialog up while that work
				// runs.
				ProgressDialog pd = new ProgressDialog(context);
				pd.setMessage(context.getResources().getString(R.string.dialog_message__processing));
				pd.setCanceledOnTouchOutside(false);
                return pd;
			}
			case 102:
				return StorageUtil.createNoStorageDialog(getActivity());
			case 105:
				return ExitHelper.createNoNetworkDialog(getActivity());
			case 110: {
				//version upgrade
				CatchImageActivity activity = (CatchImageActivity) getActivity();

				MessageDialog mdUpgrade = new MessageDialog(activity, 0);
				mdUpgrade.setTitle(R.string.version_upgrade);
				mdUpgrade.setMessage(R.string.dialog_message__version_upgrade);

				return new AlertDialog.Builder(activity)
						.setView(mdUpgrade)
						.setPositiveButton(R.string.upgrade, new VersionUpgradeListener(this, activity))
						.setNegativeButton(R.string.cancel, new VersionUpgradeCancelListener(this))
						.create();
			}
			case 113: {
				//snap interval
				CatchImageActivity activity = (CatchImageActivity) getActivity();

				MessageDialog mdIntervalMenu = new MessageDialog(activity, 3);
				mdIntervalMenu.setTitle(R.string.snap_interval);
				mdIntervalMenu.setAdapter(activity.getIntervalMenu());

				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setView(mdIntervalMenu)
						.setPositiveButton(R.string.cancel, new SnapIntervalDismissListener(this))
						.create();
						// Attached after create() because the listener setter needs the built
						// dialog.
						mdIntervalMenu.setOnItemClickListener(activity.getIntervalMenuListener(), dialog);
				return dialog;
			}
			case 114:{
				//function for pro version only
				CatchImageActivity activity = ((CatchImageActivity) getActivity());

				MessageDialog mdProOnly = new MessageDialog(
						activity,
						0);
				// getInt returns 0 for a missing key, so an absent or unknown function name leaves
				// the dialog untitled. For example, 1 titles it as the folder picker and 2 as snap
				// interval.
				switch (bundle.getInt("FUNCTION_NAME")){
					case 1:
						mdProOnly.setTitle(R.string.folder_picker);
						break;
                    case 2:
                        mdProOnly.setTitle(R.string.snap_interval);
                        break;
					default:
						break;
				}
				mdProOnly.setMessage(R.string.dialog_message__function_for_pro_only);

				AlertDialog dialog = new AlertDialog.Builder(activity)
						.setView(mdProOnly)
						.setPositiveButton(R.string.upgrade, new ProOnlyUpgradeListener(this, activity))
						.setNegativeButton(R.string.no, new ProOnlyCancelListener(this))
						.create();
				// Of these cases, only this AlertDialog blocks outside taps, so the user must
				// answer with upgrade or no.
				dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }
			default: return super.onCreateDialog(savedInstanceState);
		}
	}
}
