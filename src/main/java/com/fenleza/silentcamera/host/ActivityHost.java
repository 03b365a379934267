package com.fenleza.silentcamera.host;

/**
 * What a camera screen asks of the activity that hosts it.
 */
public interface ActivityHost {
	boolean isProVersion();

	boolean isBillingReady();

	/**
	 * The next picture's target in the save folder: a new File, or a DocumentFile in a folder chosen
	 * through the tree picker; null when none can be made.
	 */
	Object createSaveTarget();

	/**
	 * The snap interval's index: 0 is 1 min, 1 is 30 s, 2 is 10 s, 3 is 5 s, 4 is 0 s.
	 */
	int getIntervalIndex();
}
