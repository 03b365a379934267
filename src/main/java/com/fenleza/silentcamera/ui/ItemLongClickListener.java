/*
 * Long-pressing a thumbnail stores its position as pendingPosition and opens options dialog 103;
 * returning true consumes the press, so no item click follows.
 */
package com.fenleza.silentcamera.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ImageViewerActivity activity;
	ItemLongClickListener(ImageViewerActivity a) {
		activity = a;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.pendingPosition = position;
		activity.showDialogFragment(103);
		return true;
	}
}
