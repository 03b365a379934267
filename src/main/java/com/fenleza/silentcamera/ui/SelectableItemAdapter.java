package com.fenleza.silentcamera.ui;

import android.content.Context;

import com.fenleza.common.widget.SingleLineToggleAdapter;

/**
 * content adapter that checks the selected item of the menu
 */
class SelectableItemAdapter extends SingleLineToggleAdapter {

	//a reference to activity
	final CatchImageActivity activity;

    SelectableItemAdapter(CatchImageActivity act, String[] s, Context c){
		super(s, c);

		//bind activity
		activity = act;
    }

	@Override
	public boolean isChecked(int position){
		// Exactly one row is checked: the one at the manager's selected index.
		return position == activity.proManager.getSnapIntervalIndex();
	}
}
