package com.fenleza.silentcamera.ui;

import android.util.SparseBooleanArray;
import android.view.View;

/**
 * the listener of select button that enters select mode
 */
class SelectModeListener implements View.OnClickListener {

	//a reference to activity
	final ImageViewerActivity activity;

	//constructor
	SelectModeListener(ImageViewerActivity act) { activity = act; }

	@Override
	public void onClick(View view){
		activity.slideDownTitle();

		// Each entry to select mode starts with an empty selection.
		if (activity.selectedItems == null){
			activity.selectedItems = new SparseBooleanArray();
		} else {
			activity.selectedItems.clear();
		}
		activity.imageGridView.setOnItemClickListener(activity.selectItemListener);
		// Long-press is turned off while selecting; ExitSelectModeListener puts it back.
		activity.imageGridView.setOnItemLongClickListener(null);
	}
}
