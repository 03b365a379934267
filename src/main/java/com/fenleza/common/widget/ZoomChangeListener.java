package com.fenleza.common.widget;

/**
 * The listener interface for receiving the CommonSeekBar's
 * progress events. The class that is interested in processing a CommonSeekBar
 * event implements this interface, and the object created with that class is
 * registered with a component using the component's setOnSeekBarChangeListener
 * method. When the progress event occurs on the CommonSeekBar component,
 * that object's onProgressChanged method is invoked.
 */
public interface ZoomChangeListener {
	/**
	 * progressValue is already clamped to [0, max]. fromUser is true for touches and false for
	 * setProgress(). This is called only when the value actually changes.
	 */
	public void onProgressChanged(CommonSeekBar seekBar, int progressValue, boolean fromUser);
}
