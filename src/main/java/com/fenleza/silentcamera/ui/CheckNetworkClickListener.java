package com.fenleza.silentcamera.ui;

import android.view.View;

import com.fenleza.common.media.ExitHelper;

/**
 * the listener that opens the web page when network is available
 */
class CheckNetworkClickListener implements View.OnClickListener {

	//a reference to activity
	final ApInfoActivity activity;

	CheckNetworkClickListener(ApInfoActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// The page is only opened while the network is up; otherwise dialog 105 is shown instead.
		if (ExitHelper.isNetworkAvailable(activity.context)){
			activity.openWebPage();
		} else {
			//network error
			activity.showDialogFragment(105);
		}
	}
}
