package com.fenleza.silentcamera.ui;

import android.view.View;

/**
 * the listener that shows the dialog about advertisements
 */
class AboutAdsClickListener implements View.OnClickListener {

	//a reference to activity
	final ApInfoActivity activity;

	AboutAdsClickListener(ApInfoActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// Dialog id 107 is the about-ads dialog built by ApInfoDialogFragment.
		activity.showDialogFragment(107);
	}
}
