/*
 * Feeds the picker's dirStack, which runs from the outermost ancestor down to the current
 * directory, into the tree ListView. Each row stands for one level and shows that directory's
 * name.
 */
package com.fenleza.common.filepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenleza.common.widget.DirectoryItemView;
import com.fenleza.silentcamera.R;

import java.io.File;

public class DirectoryTreeAdapter extends BaseAdapter {

	private FilePickerFragment picker = null;
	private LayoutInflater inflater = null;

	/**
	 * Adapters are built only through this factory. Without a picker, the count is zero and every
	 * item is null.
	 */
	public static DirectoryTreeAdapter create(FilePickerFragment picker) {
		DirectoryTreeAdapter adapter = new DirectoryTreeAdapter();
		adapter.setPicker(picker);
		return adapter;
	}

	private void setPicker(FilePickerFragment picker) {
		this.picker = picker;
	}

	@Override
	public int getCount() {
		return picker != null ? picker.getDirCount(): 0;
	}

	@Override
	public Object getItem(int position) {
		return getDirectoryAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			// The inflater is created lazily from the fragment's activity, so rows can only be
			// built while the fragment is attached.
			if (inflater == null) {
				inflater = LayoutInflater.from(picker.getActivity());
			}
			convertView = inflater.inflate(R.layout.list_item_dir, parent, false);
		}

		// A new holder wraps the row on each call and binds the level index and the directory
		// name.
		final DirectoryItemView itemView = new DirectoryItemView(convertView);
		File dir = getDirectoryAt(position);
		if (dir != null) {
			itemView.bind(position, dir.getName());
		}
		return convertView;
	}

	public File getDirectoryAt(int position) {
		return picker != null ? picker.getDirAt(position): null;
	}
}
