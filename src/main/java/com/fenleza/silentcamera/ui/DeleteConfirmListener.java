package com.fenleza.silentcamera.ui;

import android.content.DialogInterface;
import android.os.Message;

/**
 * Runs the delete on the query thread after confirmation, with a processing dialog shown
 * meanwhile.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ImageViewerDialogFragment fragment;
	final ImageViewerActivity activity;
    final boolean deleteMultiple;
    DeleteConfirmListener(
    		ImageViewerDialogFragment f,
    		ImageViewerActivity a,
    		boolean mDelete) {
        fragment = f;
    	activity = a;
        deleteMultiple = mDelete;
    }
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        //deleting
        activity.showDialogFragment(101);
        // After onDestroy this returns null, and sending to it would throw.
        final ImageLoadHandler mQueryHandler = activity.getQueryHandler();
        if (deleteMultiple == true) {
                mQueryHandler.sendMessage(Message.obtain(mQueryHandler, 2));
        } else {
                mQueryHandler.sendMessage(Message.obtain(mQueryHandler, 1));
        }
	}
}
