package com.fenleza.silentcamera.ui;

import android.view.View;

import com.fenleza.common.media.ExitHelper;

/**
 * the listener that shows the share dialog
 */
class ShareClickListener implements View.OnClickListener {

	//a reference to activity
	final ApInfoActivity activity;

	ShareClickListener(ApInfoActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// Dialog 104 needs the network; without it, dialog 105 shows the no-network message.
		if (ExitHelper.isNetworkAvailable(activity.context)){
			activity.showDialogFragment(104);
		} else {
			//network error
			activity.showDialogFragment(105);
		}
	}
}
