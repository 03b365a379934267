/*
 * List adapter that shows each string of an array as a single_line_layer row, reusing the passed
 * row view.
 */
package com.fenleza.common.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenleza.silentcamera.R;

public class StringArrayAdapter extends BaseAdapter {

	private String[] items = null;
	private Context context = null;
	private LayoutInflater inflater = null;

	@Override
	public Object getItem (int position) {return getItemText(position);}

	public StringArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null array counts as empty. getItemText indexes directly, so positions must be in
		// range.
		return (items!=null)? items.length : 0;
	}

	public String getItemText (int position) {
		return items[position];
	}

	@Override
	public long getItemId (int position) {
		return 0;
	}

	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		String t = getItemText(position);
		// The reused view is cast directly, so the row layout's root must be a TextView.
		TextView v = (TextView) convertView;
		if ( v == null ) {
			v = (TextView) inflater.inflate(R.layout.single_line_layer, parent, false);
		}
		v.setText(t);
		return v;
	}
}
