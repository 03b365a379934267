/*
 * Adapter that feeds the image grid from the activity's images list, turning each File or
 * DocumentFile into a Uri for the thumbnail loader. Views are recycled through a ViewDataMap that
 * ties each inflated view to its ImageViewHolder. The selection hint on each cell follows the
 * activity's selectedItems, but only while the second title bar is showing.
 */
package com.fenleza.silentcamera.ui;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fenleza.common.widget.ViewDataMap;
import com.fenleza.silentcamera.R;

import java.io.File;

class ImageGridAdapter extends BaseAdapter {
    /*--------
	 | INSTANCE
	\*--------*/
    private LayoutInflater inflater = null;
    private ViewDataMap holderCache = null;

    /*--------
	 | CONSTRUCTOR
	\*--------*/
    final ImageViewerActivity activity;
    ImageGridAdapter(ImageViewerActivity a) {
        super();
        activity = a;
    }
    /*--------
	 | METHODS
	\*--------*/
    @Override
    public Object getItem(int position) {
        return getItemPath(position);
    }
    @Override
    public long getItemId(int p) {
        // Ids are not used; every row returns 0, and the listeners work from position instead.
        return 0; 
    }
    @Override
    public int getCount() {
    	// A list that has not been loaded yet (null) shows as an empty grid rather than failing.
    	return (activity.images != null) ? activity.images.size() : 0;
    }
    @Override
    public View getView(int p, View view, ViewGroup parent) {
    	ImageViewHolder holder;
    	if (view == null) {
    		if (inflater == null) {
    			inflater = LayoutInflater.from(activity.context);
    		}
    		
    		view = inflater.inflate(R.layout.grid_item, parent, false);
    		
    		holder = new ImageViewHolder(activity, view);
    		// Each cell is square, thumbSize pixels per side, as computed in the activity's
    		// onCreate.
    		view.setLayoutParams(new AbsListView.LayoutParams(activity.thumbSize, activity.thumbSize));
            
    		if (holderCache == null) {
    			holderCache = new ViewDataMap();
    		}
    		
    		holderCache.setData(view, holder);
    	} else {
    		// A recycled view was inflated in the branch above, so its holder is already stored in
    		// holderCache.
    		holder = (ImageViewHolder)holderCache.getData(view);
    	}
        
    	Uri path = null;
    	final Object obj = activity.images.get(p);
    	if (obj != null) {
    		if (File.class.isInstance(obj)) {
    	    	path = Uri.fromFile((File)obj);
    	    } else if (android.support.v4.provider.DocumentFile.class.isInstance(obj)) {
    	    	path = ((android.support.v4.provider.DocumentFile)obj).getUri();
    	    }
    	}
    	
    	// Null items or items of any other type get no thumbnail call, so the view keeps whatever
    	// image its holder already had.
    	if (path != null) {
        	activity.imageLoader.display(holder.getImage(), path, p);
    	}
    	
    	// selection hints are shown only while the select-to-delete title bar is displayed
    	if (activity.titleFlipper.getDisplayedChild() != 0) {
	    	if (activity.selectedItems.get(p) == true) {
	    		holder.showSelectedHint();
	    	} else {
	    		holder.hideSelectedHint();
	    	}
    	} else {
    		holder.hideSelectedHint();
    	}
    	
    	return view;
    }
    
    public String getItemPath(int p) {
    	return null;
    }

    void releaseViews() {
    	if (holderCache != null) {
    		holderCache.clear();
		}
    }
}
