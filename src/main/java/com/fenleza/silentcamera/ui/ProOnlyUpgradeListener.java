package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;

/**
 * upgrade from pro only
 */
class ProOnlyUpgradeListener implements DialogInterface.OnClickListener {

	//a reference to fragment
	final CatchImageDialogFragment fragment;
	//a reference to activity
	final CatchImageActivity activity;

	//constructor
	ProOnlyUpgradeListener(CatchImageDialogFragment f, CatchImageActivity act){ fragment = f; activity = act; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Unlike VersionUpgradeListener, this path does not check the network before the purchase
		// flow.
		activity.setPurchaseRequested(true);
		dialog.dismiss();
		activity.showDialogFragment(101);
		activity.getIabUtil().launchPurchaseFlow(activity);
	}
}
