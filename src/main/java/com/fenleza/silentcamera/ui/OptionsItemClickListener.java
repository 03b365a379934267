/*
 * Handles a choice in the options list of a long-pressed image. Row 0 asks to confirm a single
 * delete; row 1 opens the share list when a network is available, or dialog 105 otherwise.
 */
package com.fenleza.silentcamera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fenleza.common.media.ExitHelper;

class OptionsItemClickListener implements AdapterView.OnItemClickListener {
	final ImageViewerActivity activity;
	OptionsItemClickListener(ImageViewerActivity a) {
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			final Bundle args = new Bundle();
			args.putBoolean("deleteMultiple", false);
			activity.showDialogFragment(108, args);
			break;
		case 1:
			//检查是否连接
			if (ExitHelper.isNetworkAvailable(activity.context)) {
				activity.showDialogFragment(104);
			} else {
				activity.showDialogFragment(105);
			}
			break;
		}
	}

}
