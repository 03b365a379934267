/*
 * Callbacks the hosting activity implements to receive a cancel or the chosen directory's path.
 */
package com.fenleza.common.filepicker;

public interface FilePickerListener {
	void onCancel();

	void onPathChosen(String path);
}
