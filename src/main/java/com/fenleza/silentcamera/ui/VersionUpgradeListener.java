/*
 * Starts the upgrade purchase from the version-upgrade dialog when the network is available.
 * Otherwise it shows no-network dialog 105 and leaves this dialog open.
 */
package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;

import com.fenleza.common.media.ExitHelper;

/**
 * version upgrade
 */
class VersionUpgradeListener implements DialogInterface.OnClickListener {
    //a reference to fragment
    final CatchImageDialogFragment fragment;
    //a reference to activity
    final CatchImageActivity activity;

    //constructor
    VersionUpgradeListener(CatchImageDialogFragment f, CatchImageActivity act){ fragment = f; activity = act; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
		if (ExitHelper.isNetworkAvailable(activity)){
			// The request flag is set before launching, and progress dialog 101 covers the wait;
			// CatchImageHandler calls dismissDialog when message 110 arrives.
			activity.setPurchaseRequested(true);
			dialog.dismiss();
			activity.showDialogFragment(101);
			activity.getIabUtil().launchPurchaseFlow(activity);
		} else {
			//network error
			activity.showDialogFragment(105);
		}
    }
}
