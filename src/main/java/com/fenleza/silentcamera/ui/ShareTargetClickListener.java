/*
 * Sends the pending image to the share target the user picked, using an ACTION_SEND intent aimed
 * at that target's activity with the image's Uri as EXTRA_STREAM.
 */
package com.fenleza.silentcamera.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.fenleza.common.media.ImageUtil;

import java.io.File;

class ShareTargetClickListener implements AdapterView.OnItemClickListener {
	final ImageViewerActivity activity;
	ShareTargetClickListener(final ImageViewerActivity a) {
		activity = a;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// path of the pending image
		final Object obj = activity.images.get(activity.pendingPosition);
		
		Uri path = Uri.fromFile(new File(""));
    	// When the item is null or of neither type, the Uri set just above is sent unchanged.
    	if (obj != null) {
    		if (File.class.isInstance(obj)) {
    			path = Uri.fromFile((File)obj);
        	} else if (android.support.v4.provider.DocumentFile.class.isInstance(obj)) {
        		path = ((android.support.v4.provider.DocumentFile)obj).getUri();
        	}
    	}
		
		final Intent intent = new Intent(Intent.ACTION_SEND);
        // This relies on ImageUtil's position order matching the adapter built by
        // createShareAdapter.
        final ResolveInfo info = ImageUtil.getResolveInfoAt(position);
        
        // Naming the package and class sends the intent straight to the chosen app, with no system
        // chooser in between.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        
        //set mime type to image
        intent.setType("image/*");
        
        //put image path into intent
        intent.putExtra(Intent.EXTRA_STREAM, path);
        
        activity.startActivity(intent);
	}

}
