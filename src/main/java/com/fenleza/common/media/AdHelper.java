/*
 * Shows or hides a banner AdView: when ads were removed it is hidden, otherwise on Gingerbread and
 * later it gets a listener and an ad request.
 */
package com.fenleza.common.media;

import android.os.Build;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdHelper {
	public static void setupAdView(boolean adWasRemoved, AdView adView) {
		if (adWasRemoved) {
			adView.setVisibility(View.GONE);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// The listener is set only when none exists, so repeated setup keeps the first one.
			if (adView.getAdListener() == null) {
				adView.setAdListener(AdListenerFactory.createAdListener(adView));
			}
			try {
				adView.loadAd(new AdRequest.Builder().build());
			} catch (NoClassDefFoundError e) {
				//do nothing if there is no suitable library to display ADs
			}
		}
	}
}
