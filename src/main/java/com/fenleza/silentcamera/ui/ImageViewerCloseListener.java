package com.fenleza.silentcamera.ui;

import android.view.View;

/**
 * The listener that closes viewer activity
 */
class ImageViewerCloseListener implements View.OnClickListener {

	//a reference to activity
	final ImageViewerActivity activity;

	//constructor
	ImageViewerCloseListener(ImageViewerActivity act) { activity = act; }

	@Override
	public void onClick(View view){
		activity.finish();
	}
}
