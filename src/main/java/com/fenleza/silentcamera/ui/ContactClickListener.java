package com.fenleza.silentcamera.ui;

import android.view.View;

import com.fenleza.common.media.ExitHelper;

//the listener of the button to call contact menu
class ContactClickListener implements View.OnClickListener {

	//a reference to activity
	final ApInfoActivity activity;

	//constructor
	ContactClickListener(ApInfoActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// Dialog 106 is only shown while the network is up; otherwise dialog 105 is shown.
		if (ExitHelper.isNetworkAvailable(activity.context)){
			activity.showDialogFragment(106);
		} else {
			//network error
			activity.showDialogFragment(105);
		}
	}
}
