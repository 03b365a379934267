/*
 * Descends into the tapped subdirectory. It pushes that directory onto dirStack, refreshes the
 * title, reloads the listing, notifies the adapter and scrolls back to the top.
 */
package com.fenleza.common.filepicker;

import android.view.View;
import android.widget.AdapterView;

/**
 * 处理点击listView中item的事件
 */
public class FileItemClickListener implements AdapterView.OnItemClickListener {

	public FileItemClickListener(FilePickerFragment picker) {
		this.picker = picker;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//cd into selected directory
		picker.dirStack.add(picker.fileList.get(position));
		// The title is updated after the push, so it names the new directory and enables the tree
		// button.
		picker.updateTitle();
		picker.refreshFileList();
		picker.fileAdapter.notifyDataSetChanged();
		picker.listView.smoothScrollToPosition(0);
	}

	private final FilePickerFragment picker;
}
