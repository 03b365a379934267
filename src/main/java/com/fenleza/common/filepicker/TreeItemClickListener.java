/*
 * Jumps back to the tapped ancestor by trimming dirStack and reloads the listing. The overlay is
 * closed in every case.
 */
package com.fenleza.common.filepicker;

import android.view.View;
import android.widget.AdapterView;

public class TreeItemClickListener implements AdapterView.OnItemClickListener {

	public TreeItemClickListener(FilePickerFragment picker) {
		this.picker = picker;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < picker.dirStack.size() - 1) {
			// Pops from the end until the tapped entry is last. For example, a size of 4 and
			// position 1 leaves 2 entries.
			for (int i = position + 1; picker.dirStack.size() > i; )
			{
				picker.dirStack.remove(picker.dirStack.size() - 1);
			}
			picker.updateTitle();
			picker.refreshFileList();
			picker.fileAdapter.notifyDataSetChanged();
			picker.listView.smoothScrollToPosition(0);
		}
		picker.docTreeContainer.setVisibility(View.GONE);
	}

	private final FilePickerFragment picker;
}
