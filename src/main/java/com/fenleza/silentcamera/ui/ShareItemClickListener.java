/*
 * Shares through the app picked from the share list, using the app name in brackets as the third
 * argument to shareVia.
 */
package com.fenleza.silentcamera.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenleza.common.media.ViewUtils;
import com.fenleza.silentcamera.R;

/**
 * The listener of items of the share list
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

	//a reference to activity
	final ApInfoActivity activity;

	//constructor
	ShareItemClickListener(ApInfoActivity act) { activity = act; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The picked entry is stored on the activity before sharing.
		activity.resolveInfo = ViewUtils.getResolveInfo(position);

		// For an app named Cam this passes "[Cam]", with an empty fourth argument.
		ViewUtils.shareVia(
				activity,
				activity.resolveInfo,
				"[" + activity.resources.getString(R.string.app_name) + "]",
				"");
	}
}
