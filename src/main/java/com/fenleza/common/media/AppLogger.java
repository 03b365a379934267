package com.fenleza.common.media;

import android.util.Log;

/**
 * Writes to android.util.Log; messages without a tag go under TAG.
 */
public class AppLogger {
	private static final String TAG = "SilentCamera";

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logMessage(String msg) {
		// Info level, while log writes at debug level.
		Log.i(TAG, msg);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}
}
