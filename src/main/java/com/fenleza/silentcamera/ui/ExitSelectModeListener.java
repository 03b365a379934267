/*
 * Leaves select mode, undoing SelectModeListener: it slides the title back, drops all marks,
 * redraws the grid, and restores the open and long-click listeners.
 */
package com.fenleza.silentcamera.ui;

import android.view.View;

/**
 * the listener that leaves select mode
 */
class ExitSelectModeListener implements View.OnClickListener {

	//a reference to activity
	final ImageViewerActivity activity;

	//constructor
	ExitSelectModeListener(ImageViewerActivity act){ activity = act; }

	@Override
	public void onClick(View view){
		activity.slideUpTitle();

		// The null checks cover a tap before select mode was entered or before the grid adapter
		// was built.
		if (activity.selectedItems != null) activity.selectedItems.clear();
		if (activity.gridAdapter   != null) activity.gridAdapter.notifyDataSetChanged();
		activity.imageGridView.setOnItemClickListener(activity.openItemListener);
		activity.imageGridView.setOnItemLongClickListener(activity.longClickListener);
	}
}
