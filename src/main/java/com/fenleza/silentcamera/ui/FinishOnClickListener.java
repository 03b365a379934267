/*
 * Click listener that finishes the ApInfoActivity it was built with, closing that screen whenever
 * the bound view is tapped.
 */
package com.fenleza.silentcamera.ui;

import android.view.View;

class FinishOnClickListener implements android.view.View.OnClickListener {
    /*--------
	 | CONSTRUCTOR
	\*--------*/
    final ApInfoActivity activity;
    FinishOnClickListener (ApInfoActivity a) {
        activity = a;
    }

    /*--------
	 | ON CLICK LISTENER
	\*--------*/
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
