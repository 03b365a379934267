/*
 * Handles ON_IMAGE_DECODED on the looper of the thread that built it by letting the loader set the
 * cached bitmap on the message's ImageView. Once stopped is set, it does nothing.
 */
package com.fenleza.common.media;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class DisplayHandler extends Handler {

	public boolean stopped = false;

	private ItemImageLoader loader = null;

	public DisplayHandler(ItemImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		if ( stopped ) return;
		super.handleMessage(msg);
		switch (msg.what) {
			case ItemImageLoader.ON_IMAGE_DECODED:
				AppLogger.log("CheckImageItemFlow", "ON_IMAGE_DECODED...");
				loader.applyCachedBitmap((ImageView) msg.obj);
				break;
		}//~ switch
	}
}
