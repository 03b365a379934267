/*
 * Turns messages from the billing and camera code into activity calls on the handler's looper
 * thread. What 100 starts billing setup; CatchImageRefreshListener sends it once camera data is
 * initialized. What 110 closes the progress dialog and inspects a purchase result object. What 111
 * forwards an int result to the activity.
 */
package com.fenleza.silentcamera.ui;

import android.os.Handler;
import android.os.Message;

import com.android.a.a.a.k;
import com.fenleza.common.media.AppLogger;

/**
 * The Handler class that handles messages of CatchImageActivity
 */
class CatchImageHandler extends Handler{

	//constructor
	CatchImageHandler(CatchImageActivity act) { activity = act; }

	//a reference to activity
	final CatchImageActivity activity;

	//handle messages sent to the activity
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);

		switch(msg.what){
            case 100:
                activity.startIabSetup();
                break;
            case 110:
				//purchase finished
				AppLogger.log("CheckResult", "ON_IAB_PURCHASE_FINISHED, msg.obj = " + msg.obj);
				activity.dismissDialog();
				if (msg.obj != null){
					// The value of a() is used as the code. Only 0 refreshes the camera fragment;
					// every other listed code is just logged.
					final int response = ((k)msg.obj).a();
					// When c() is true the flag is stored on proManager, whatever the code turns
					// out to be.
					if (((k)msg.obj).c()){
						activity.proManager.setRssRecorder(true);
					}
					AppLogger.log("CheckResult", "response = " + response);
					switch (response){
						case 0:
							AppLogger.log("CheckResult", "IabHelper.BILLING_RESPONSE_RESULT_OK");
							activity.refreshCameraFragment();
							break;
						case 1:
							AppLogger.log("CheckResult", "IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED");
							break;
						case 3:
							AppLogger.log("CheckResult", "IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE");
							break;
						case 4:
							AppLogger.log("CheckResult", "IabHelper.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE");
							break;
						case 5:
							AppLogger.log("CheckResult", "IabHelper.BILLING_RESPONSE_RESULT_DEVELOPER_ERROR");
							break;
						case 6:
							AppLogger.log("CheckResult", "IabHelper.BILLING_RESPONSE_RESULT_ERROR");
							break;
						case 7:
							AppLogger.log("CheckResult", "IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED");
							break;
						case 8:
							AppLogger.log("CheckResult", "IabHelper.BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED");
							break;
						default:
							break;
					}
				}
				break;
			case 111:
				// msg.obj must hold an Integer; any other type fails the cast, and null fails on
				// unboxing.
				activity.handleIabResult((int)msg.obj);
				break;
			default:
				break;
		}
	}
}
