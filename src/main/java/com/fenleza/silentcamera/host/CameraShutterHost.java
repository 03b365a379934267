package com.fenleza.silentcamera.host;

/**
 * The buttons of a camera screen that the hosting activity answers.
 */
public interface CameraShutterHost {
	/** info: the about screen */
	void onPanelClick();

	/** folder picker */
	void togglePanel();

	/** image viewer: the gallery */
	void hidePanel();

	/** upgrade */
	void onPrimaryClick();

	/** snap interval */
	void onSecondaryClick();
}
