package com.fenleza.silentcamera.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenleza.common.media.ViewUtils;

/**
 * the listener of store link list
 */
class StoreLinkItemClickListener implements AdapterView.OnItemClickListener {

	//the store link; the contact list (ApInfoActivity.createStoreLinkAdapter) lists the apps that open it
	static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.fenleza.silentcamera";

	//a reference to activity
	final ApInfoActivity activity;

	//constructor
	StoreLinkItemClickListener(ApInfoActivity act) { activity = act; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen target is stored on the activity before the link is opened with it.
		activity.resolveInfo = ViewUtils.getResolveInfo(position);

		ViewUtils.openLinkVia(
				activity,
				activity.resolveInfo,
				"",
				STORE_LINK);
	}
}
