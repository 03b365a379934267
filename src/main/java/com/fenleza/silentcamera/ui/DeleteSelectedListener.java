/*
 * Collects the images marked in the viewer's selection map. If any are marked, it asks the
 * activity for confirm dialog 108 with "deleteMultiple" set; otherwise it shows a toast.
 */
package com.fenleza.silentcamera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.fenleza.silentcamera.R;

import java.util.ArrayList;

/**
 * the listener of delete button for batch-deleting
 */
class DeleteSelectedListener implements View.OnClickListener {

	//a reference to activity
	final ImageViewerActivity activity;

	DeleteSelectedListener(ImageViewerActivity act) { activity = act; }

	@Override
	public void onClick(View view) {
		// The map can hold false entries for items toggled off, so valueAt is checked before an
		// index is taken.
		final int count = activity.selectedItems.size();

		if (activity.selectedImages == null) {
			activity.selectedImages = new ArrayList<>();
		} else {
			activity.selectedImages.clear();
		}
		for (int i = 0; i < count; i++) {
			if (activity.selectedItems.valueAt(i)) {
				final int pos = activity.selectedItems.keyAt(i);
				activity.selectedImages.add(activity.images.get(pos));
			}
		}
		// The marks are cleared before the dialog appears, so from here on selectedImages is the
		// only record of what to delete.
		activity.selectedItems.clear();

		if (activity.selectedImages.size() == 0) {
			// Cancelling the previous toast stops repeated taps from queueing several toasts.
			if (activity.toast != null) {
				activity.toast.cancel();
			}
			activity.toast = Toast.makeText(
					activity.context,
					R.string.warning_toast__no_item_selected,
					Toast.LENGTH_SHORT);
			activity.toast.show();
		} else {

			Bundle bundle = new Bundle();
			bundle.putBoolean("deleteMultiple", true);
			activity.showDialogFragment(108, bundle);
		}
	}
}
