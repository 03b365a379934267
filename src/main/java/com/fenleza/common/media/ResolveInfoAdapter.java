/*
 * List adapter over ResolveInfo entries that shows each activity's label and icon in a
 * candidate_item_unit_layer row. Rows are reused: each inflated view is paired with a
 * ResolveInfoViewHolder through a ViewDataMap, and release clears that map.
 */
package com.fenleza.common.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenleza.common.widget.ViewDataMap;
import com.fenleza.silentcamera.R;

import java.util.ArrayList;

public class ResolveInfoAdapter extends BaseAdapter {
	private PackageManager packageManager = null;
	private ViewDataMap viewTagger = null;

	private ArrayList resolveInfos = null;
	@Override
	public Object getItem (int position) {return getResolveInfo(position);}

	private LayoutInflater inflater = null;

	public ResolveInfoAdapter(Context context, ArrayList resolveInfos) {

		packageManager = context.getPackageManager();
		inflater = LayoutInflater.from(context);

		viewTagger = new ViewDataMap();

		this.resolveInfos = resolveInfos;
	}

	public void release() {
		if ( viewTagger != null ) viewTagger.clear();
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getResolveInfo indexes directly, so positions must be in
		// range.
		return (resolveInfos!=null)? resolveInfos.size() : 0;
	}

	
	public ResolveInfo getResolveInfo (int position) {
		return (ResolveInfo) resolveInfos.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every item reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ResolveInfoViewHolder holder = null;
		if ( view == null ) {
			view = inflater.inflate(R.layout.candidate_item_unit_layer, parent, false);
			holder = new ResolveInfoViewHolder(this, view);
			viewTagger.setData(view, holder);
		} else {
			// A recycled view gets its holder back from the map instead of looking up its child
			// views again.
			holder = (ResolveInfoViewHolder) viewTagger.getData(view);
		}
		ResolveInfo ri = getResolveInfo(position);
		holder.label.setText(ri.loadLabel(packageManager));
		Drawable drawable = ri.loadIcon(packageManager);
		// When loadIcon gives null, the application's own icon is used so the row never shows an
		// empty icon.
		if ( drawable == null ) {
			//Ensure that there is one.
			drawable = packageManager.getApplicationIcon(ri.activityInfo.applicationInfo);
			holder.icon.setImageDrawable(drawable);
		} else {
			holder.icon.setImageDrawable(drawable);
		}
		return view;
	}

}
