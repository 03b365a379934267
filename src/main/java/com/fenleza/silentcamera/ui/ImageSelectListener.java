package com.fenleza.silentcamera.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * the listener that changes the selected item of the menu
 */
class ImageSelectListener implements AdapterView.OnItemClickListener{

	//a reference to activity
	final CatchImageActivity activity;

	//constructor
	ImageSelectListener(CatchImageActivity act){ activity = act; }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only writes when the pick differs from the current index.
        if (position != activity.proManager.getSnapIntervalIndex()) {
            activity.proManager.setSnapIntervalIndex(position);
        }
	}
}
