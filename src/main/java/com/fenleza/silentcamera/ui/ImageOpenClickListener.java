package com.fenleza.silentcamera.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Opens the tapped image in an external viewer. Request code 200 triggers a requery on return.
 */
class ImageOpenClickListener implements AdapterView.OnItemClickListener {
	final ImageViewerActivity activity;
	ImageOpenClickListener(ImageViewerActivity a) {
		activity = a;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		//first, find the path to pending file
		Uri path = null;
		final Object obj = activity.images.get(position);
		if (obj != null) {
			if (File.class.isInstance(obj)) {
				path = Uri.fromFile((File)obj);
			} else if (android.support.v4.provider.DocumentFile.class.isInstance(obj)) {
				path = ((android.support.v4.provider.DocumentFile)obj).getUri();
			}// or else only keep it as null
		}
		
		if (path != null) {// only when we can find out the file path, can we open it
			final Intent intent = new Intent(); 
	    	intent.setAction(Intent.ACTION_VIEW);
	    	intent.setDataAndType(path, "image/*");
	    	try {
	    		// An exception, for example when no app can view images, is swallowed, so the tap
	    		// does nothing.
	    		activity.startActivityForResult(intent, 200);
	    	} catch (Exception e) {}
		}
	}
}
