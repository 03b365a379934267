/*
 * Reports image-loading problems to the viewer. Exceptions are dropped, while an Error posts
 * message 2, which ImageViewerHandler handles with finish().
 */
package com.fenleza.silentcamera.ui;

import android.os.Message;

import com.fenleza.common.media.ImageLoadCallback;

class TaskErrorCallback implements ImageLoadCallback{

	//constructor
	TaskErrorCallback(ImageViewerActivity act) { activity = act; }

	//a reference to activity
	final ImageViewerActivity activity;

	@Override
	public void onException(Exception e) {
		//exceptions are ignored
	}

	@Override
	public void onError(Error e) {
		activity.uiHandler.sendMessage(
				Message.obtain(activity.uiHandler, 2));
	}
}
