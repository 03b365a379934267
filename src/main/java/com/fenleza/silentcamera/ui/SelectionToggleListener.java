/*
 * In select mode, a tap flips that position's flag in selectedItems and redraws the grid so the
 * hint follows.
 */
package com.fenleza.silentcamera.ui;

import android.view.View;
import android.widget.AdapterView;

class SelectionToggleListener implements AdapterView.OnItemClickListener {
	final ImageViewerActivity activity;
	SelectionToggleListener(ImageViewerActivity a) {
		activity = a;
	}
    //thumbnail toggle item check status
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// A position that was never tapped reads as false, so its first tap selects it.
    	activity.selectedItems.put(position, !activity.selectedItems.get(position)); 
    	if (activity.gridAdapter != null) {
    		activity.gridAdapter.notifyDataSetChanged();
    	}
    }
}
