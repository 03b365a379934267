package com.fenleza.silentcamera.camera2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs CameraConfig's probe on the background looper: message 100 calls dataInit.
 */
class ConfigHandler extends Handler
{
	static public final int INIT_DATA = 100;

	final CameraConfig config;
	public ConfigHandler(CameraConfig owner, Looper looper)
	{
		// dataInit runs on the looper passed in, not on the thread that posts the message.
		super(looper);
		config = owner;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == INIT_DATA) {
			config.dataInit();
		}
	}
}
