/*
 * Tracks list scrolling for an ItemImageLoader and trims its cache once scrolling settles. It sets
 * the loader's scrolling flag, which pauses decoding and display. When the list is idle, or a
 * scroll has just reached an edge, it recycles and removes the bitmaps for positions outside the
 * visible range. It then asks the adapter to refresh.
 */
package com.fenleza.common.media;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AbsListView;

class ImageScrollListener implements AbsListView.OnScrollListener {
	final ItemImageLoader loader;
	private boolean wasAtEdge;

	ImageScrollListener(ItemImageLoader loader) {
		this.loader = loader;
		wasAtEdge = false;
	}

	//overrides
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		AppLogger.log("CheckScroll", "onScrollStateChanged()"
				+ "...scrollState = " + scrollState
				+ ", view.getFirstVisiblePosition() = " + view.getFirstVisiblePosition()
				+ ", view.getLastVisiblePosition() =  " + view.getLastVisiblePosition()
				+ ", view.getCount() = " + view.getCount()
				+ ", view.getChildCount()" + view.getChildCount());
		if ( view.getCount() == 0 ) {
			loader.scrolling = false;
			return;
		}
		if ( scrollState == SCROLL_STATE_IDLE ) {
			loader.scrolling = false;
		} else if ( view.getFirstVisiblePosition() == 0 || view.getLastVisiblePosition() == view.getCount()-1 ) {
			if ( loader.scrolling ) {
				loader.scrolling = false;
				wasAtEdge = true;
			} else {
				wasAtEdge = false;
			}
		} else {
			loader.scrolling = true;
		}

		if ( loader.scrolling ) return;
		if ( scrollState != SCROLL_STATE_IDLE && !wasAtEdge ) return;
		
		synchronized (loader.lock) {
			if ( loader.bitmapCache != null ) {
				int count = loader.positionUriMap.size();
				int key = 0;
				Uri uri = null;
				// iterate backwards so removals do not shift the entries still to visit
				for ( int i = count - 1; i >= 0; --i ) {
					key = loader.positionUriMap.keyAt(i);
					uri = (Uri) loader.positionUriMap.get(key);
					// Example: with positions 10 to 20 visible, entries for 5 and 25 are recycled
					// and dropped.
					if ( key < view.getFirstVisiblePosition() || key > view.getLastVisiblePosition() ) {
						Bitmap b = (Bitmap)loader.bitmapCache.get(uri);
						if ( b != null ) b.recycle();
						b = null;
						loader.bitmapCache.remove(uri);
						loader.positionUriMap.remove(key);
					}
				}
			}
		}
		loader.adapter.notifyDataSetChanged();
	}
}
