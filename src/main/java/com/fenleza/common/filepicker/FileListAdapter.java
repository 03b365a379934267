/*
 * Backs the main ListView with the picker's fileList, which holds the sorted subdirectories of the
 * current directory. Each row is a document-style item filled through a FileItemHolder.
 */
package com.fenleza.common.filepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenleza.common.widget.FileItemHolder;
import com.fenleza.silentcamera.R;

import java.io.File;

public class FileListAdapter extends BaseAdapter {
	
	private FilePickerFragment picker = null;
	private LayoutInflater inflater = null;

	public static FileListAdapter create(FilePickerFragment picker)
	{
		FileListAdapter adapter = new FileListAdapter();
		adapter.setPicker(picker);
		return adapter;
	}

	private void setPicker(FilePickerFragment picker)
	{
		this.picker = picker;
	}

	@Override
	public int getCount() {
		// The count comes straight from fileList, so refreshFileList must run before
		// notifyDataSetChanged for the rows to match.
		return picker != null ? picker.getFileCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getFileAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			if (inflater == null) {
				// The inflater is created lazily from the activity the fragment is attached to and
				// is reused for later rows.
				inflater = LayoutInflater.from(picker.getActivity());
			}
			convertView = inflater.inflate(R.layout.list_item_doc, parent, false);
		}

		// A fresh holder wraps the row on every call. It shows the file at this position only when
		// one exists.
		FileItemHolder fileHolder = new FileItemHolder(convertView);
		File file = getFileAt(position);
		if (file != null) {
			fileHolder.showFile(file);
		}

		return convertView;
	}

	public File getFileAt(int position) {
		return picker != null ? picker.getFileAt(position) : null;
	}
}
