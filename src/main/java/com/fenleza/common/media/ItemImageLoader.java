/*
 * Loads list-item images off the main thread and caches them by uri. display records the uri each
 * view and position shows, sets any cached bitmap at once, and otherwise queues a decode on a
 * background HandlerThread. DecodeHandler fills bitmapCache, and DisplayHandler later sets the
 * result on the view. The scroll listener pauses this while the list scrolls and evicts bitmaps
 * for positions out of view. destroy stops both handlers, quits the thread and recycles the cache.
 */
package com.fenleza.common.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ItemImageLoader {
	static final int ON_IMAGE_DECODED = 3;

	//loader
	final Object lock = new Object();
	private AbsListView listView = null;
	BaseAdapter adapter = null;
	DisplayHandler displayHandler = null;

	private DecodeHandler decodeHandler = null;
	private Looper looper = null;

	HashMap bitmapCache = null;
	SparseArray positionUriMap = null;
	HashMap viewUriMap = null;
	
	private ImageScrollListener scrollListener = null;
	boolean scrolling = false;

	private int loadingSize = 0;
	int reqArea = 0;
	int maxArea = 0;
	ImageLoadCallback errorListener = null;

	private Paint paint = null;
	Matrix matrix = null;

	Context context = null;

	//public methods
	public ItemImageLoader(Context context, AbsListView listView, BaseAdapter adapter, int defaultLoadingSize) {
		this.context = context;

		this.listView = listView;
		this.adapter = adapter;
		this.loadingSize = defaultLoadingSize;
		// Example: a loading size of 200 gives reqArea 60,000 and maxArea 120,000 pixels.
		reqArea = (int)(loadingSize*loadingSize*1.5f);
		maxArea = reqArea*2;
		bitmapCache = new HashMap();
		positionUriMap = new SparseArray();
		viewUriMap = new HashMap();

		scrollListener = new ImageScrollListener(this);
		this.listView.setOnScrollListener(scrollListener);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);

		//create handlers
		displayHandler = new DisplayHandler(this);
		HandlerThread thread = new HandlerThread("Handle image");
		thread.start();
		looper = thread.getLooper();
		decodeHandler = new DecodeHandler(this, looper);

		//init matrix
		matrix = new Matrix();
	}

	/**
	 * Setting stopped makes both handlers ignore any queued messages before the looper stops and
	 * cached bitmaps are recycled.
	 */
	public void destroy() {
		decodeHandler.stopped = true;
		displayHandler.stopped = true;
		
		if ( looper != null ) looper.quit();

		clearCache();
	}

	public void clearCache() {
		synchronized (lock) {
			if ( bitmapCache != null ) {
				Bitmap b = null;
				Collection<Bitmap> values = bitmapCache.values();
				Iterator iterator = values.iterator();
				while (iterator.hasNext()) {
					b = (Bitmap) iterator.next();
					if ( b != null ) {
						b.recycle();
						b = null;
					}
				}
				bitmapCache.clear();
			}
			if ( positionUriMap != null ) positionUriMap.clear();
			if ( viewUriMap != null ) viewUriMap.clear();
		}
	}

	public void setErrorListener(ImageLoadCallback cb) {
		errorListener = cb;
	}


	void applyCachedBitmap(ImageView view) {
		// Skipped while scrolling, so a decoded bitmap waits in the cache until a later display
		// call.
		if ( scrolling ) return;
		if ( view == null ) return;

		try {
			if ( viewUriMap!= null ) {
				Uri uri = (Uri) viewUriMap.get(view);
				synchronized (lock) {
					if ( bitmapCache.get(uri) != null ) view.setImageBitmap((Bitmap) bitmapCache.get(uri));
				}
			}
		} catch (Exception ex) {
			AppLogger.log("ItemImageUtil", "set image fail... e = " + ex);
		}
	}

	Bitmap getCachedBitmap(Uri uri) {
		Bitmap b = null;
		synchronized (lock) {
			b = (Bitmap) bitmapCache.get(uri);
		}
		return b;
	}

	/**
	 * Load an image specified by the uri asynchronously, and display the image
	 * in this {@link ImageView}.
	 */
	public void display(ImageView view, Uri uri, int position) {

		Bitmap b = getCachedBitmap(uri);
		AppLogger.log("CheckView", "bitmap = " + b);


		// with no cached bitmap the view is cleared
		view.setImageBitmap(b);

		viewUriMap.put(view, uri);
		// positionUriMap is what the scroll listener uses to find entries outside the visible
		// range.
		positionUriMap.put(position, uri);

		// not cached: ask the decode thread to decode it
		if ( b == null ) decodeHandler.sendMessage(Message.obtain(decodeHandler, DecodeHandler.DECODE, view));
	}

}
