package com.fenleza.silentcamera.host;

/**
 * The buttons of a camera screen that the hosting activity answers.
 */
public interface CameraShutterHost {
	/** info: the about screen */
	void onInfoClick();

	/** folder picker */
	void onFolderPickerClick();

	/** image viewer: the gallery */
	void onImageViewerClick();

	/** upgrade */
	void onUpgradeClick();

	/** snap interval */
	void onSnapIntervalClick();
}
