/*
 * Runs on the loader's background looper and turns a DECODE message carrying an ImageView into a
 * cached bitmap. It looks up the view's uri in the loader's viewUriMap and reuses a cached bitmap
 * if there is one. Otherwise it decodes by file path or by content uri and stores the result under
 * the loader's lock. In both cases it posts ON_IMAGE_DECODED with the view to the display handler.
 * Nothing is decoded while the loader is scrolling or after stopped is set.
 */
package com.fenleza.common.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

class DecodeHandler extends Handler {
	static final int DECODE = 1;

	final ItemImageLoader loader;
	public boolean stopped = false;

	public DecodeHandler(ItemImageLoader loader, Looper looper) {
		super(looper);
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		if ( stopped ) return;
		super.handleMessage(msg);
		switch (msg.what) {
			case DECODE:
				AppLogger.log("CheckImageItemFlow", "DECODE_IMAGE...");
				// A message dropped while scrolling is not queued again here.
				if ( loader.scrolling ) {
					return;
				} else {
					ImageView view = null;
					if ( msg.obj != null && ImageView.class.isInstance(msg.obj) ) {
						view = (ImageView) msg.obj;
					}

					if ( view == null ) {
						return;
					}

					// The map holds the newest uri put for this view, so a recycled view decodes
					// what it shows now, not what it showed when the message was queued.
					Uri uri = (Uri) loader.viewUriMap.get(view);
					if ( uri == null ) return;

					// check again if there's already a cached bitmap
					Bitmap b = loader.getCachedBitmap(uri);
					if ( b != null && !b.isRecycled() ) {
						// cached: ask the UI thread to display it
						loader.displayHandler.sendMessage(Message.obtain(loader.displayHandler, ItemImageLoader.ON_IMAGE_DECODED, view));
						return;
					}

					// no cached bitmap: decode the uri

					try {
						// A null path, such as for a uri without a readable _data column, falls
						// back to decoding through a file descriptor.
						String filePath = ImageUtil.getRealPathFromUri(loader.context, uri);
						if ( filePath != null ) {
							b = ImageUtil.decodeScaledBitmap(filePath, loader.maxArea, loader.reqArea, loader.matrix);
						} else {
							b = ImageUtil.decodeScaledBitmapFromUri(loader.context, uri, loader.maxArea, loader.reqArea, loader.matrix);
						}
						if ( b != null ) {
							synchronized (loader.lock) {
								loader.bitmapCache.put(uri, b);
							}
							// ask the UI thread to display it
							loader.displayHandler.sendMessage(Message.obtain(loader.displayHandler, ItemImageLoader.ON_IMAGE_DECODED, view));
						}
					} catch (Exception e) {
						AppLogger.log("ItemImageUtil", "decode image fail... Exception = " + e);
						if ( loader.errorListener != null ) loader.errorListener.onException(e);
					} catch (OutOfMemoryError e) {
						AppLogger.log("ItemImageUtil", "decode image fail... errror = " + e);
						if ( loader.errorListener != null ) loader.errorListener.onError(e);
					}
				}
				break;
		}//~ switch
	}
}
