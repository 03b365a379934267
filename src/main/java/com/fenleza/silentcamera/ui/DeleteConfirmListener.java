/*
 * Confirms a delete: it closes the dialog, shows progress dialog 101, then hands the work to the
 * query thread, which deletes one image for message 1 or the selected set for message 2.
 */
package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;
import android.os.Message;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ImageViewerDialogFragment fragment;
	final ImageViewerActivity activity;
    final boolean deleteMultiple;
    DeleteConfirmListener(
    		ImageViewerDialogFragment f,
    		ImageViewerActivity a,
    		boolean deleteMultiple) {
        fragment = f;
    	activity = a;
        this.deleteMultiple = deleteMultiple;
    }
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        //deleting
        activity.showDialogFragment(101);
        final ImageLoadHandler queryHandler = activity.getQueryHandler();
        // The flag comes from the 108 dialog's arguments; the single-item options menu passes
        // false.
        if (deleteMultiple == true) {
                queryHandler.sendMessage(Message.obtain(queryHandler, 2));
        } else {
                queryHandler.sendMessage(Message.obtain(queryHandler, 1));
        }
	}
}
