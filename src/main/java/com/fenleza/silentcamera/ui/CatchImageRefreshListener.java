package com.fenleza.silentcamera.ui;

import android.os.Message;

import com.fenleza.silentcamera.camera2.InitCallback;

/**
 * notifies CatchImageActivity through its handler
 */
class CatchImageRefreshListener implements InitCallback{

    //constructor
    CatchImageRefreshListener(CatchImageActivity act){ activity = act; }

    //a reference to activity
    final CatchImageActivity activity;

    @Override
    public void onDataInit() {
        // Code 100 makes CatchImageHandler start the billing setup on the handler's thread.
        activity.handler.sendMessage(Message.obtain(activity.handler, 100));
    }
}
