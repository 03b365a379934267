package com.fenleza.silentcamera.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenleza.common.media.ItemImageLoader;
import com.fenleza.silentcamera.R;

/**
 * The Handler class that handles UI messages of ImageViewerActivity
 */
class ImageViewerHandler extends Handler{

	//constructor
	ImageViewerHandler(ImageViewerActivity ia) { activity = ia; }

	//a reference to activity
	final ImageViewerActivity activity;

	//handle messages sent to the activity
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);

		// Each case runs on the handler's thread; message codes 0 to 5 come from elsewhere in the
		// viewer, and unknown codes fall through to the default and are ignored.
		switch(msg.what){
			case 0:
				//show the grid of images
				activity.imageGridView.setVisibility(View.VISIBLE);
				// The adapter must exist before the loader, which is given it, and before
				// setAdapter below.
				activity.gridAdapter = new ImageGridAdapter(activity);

				activity.imageLoader = new ItemImageLoader(
						activity.context,
						activity.imageGridView,
						activity.gridAdapter,
						activity.thumbSize);
				// A load error on the grid is routed to the back-key listener.
				activity.imageLoader.setErrorListener(activity.loadErrorCallback);
				activity.imageGridView.setAdapter(activity.gridAdapter);

				activity.dismissDialog();
				break;
			case 1:
				activity.dismissDialog();
				break;
			case 5:
				//no image to show
				activity.imageGridView.setVisibility(View.GONE);
				activity.dismissDialog();
				break;
			case 3:
				//image deleted
				activity.gridAdapter.notifyDataSetChanged();
				activity.dismissDialog();
				// Emptying the list through a delete re-posts code 5 so the grid is hidden by the
				// same path as an empty folder.
				if (activity.images != null && activity.images.size() == 0){
					//no more image in folder, after delete the last image
					activity.uiHandler.sendMessage(
							Message.obtain(activity.uiHandler, 5));
				}
				break;
			case 4:
				//failed to delete image
				activity.dismissDialog();
				// Cancelling the old toast keeps repeated failures from queuing toasts.
				if (activity.toast != null) activity.toast.cancel();
				activity.toast = Toast.makeText(
						activity.context,
						R.string.warning_toast__fail_to_delete_image,
						Toast.LENGTH_SHORT);
				activity.toast.show();
				break;
			case 2:
				activity.finish();
				break;
			default:
				break;
		}
	}
}
