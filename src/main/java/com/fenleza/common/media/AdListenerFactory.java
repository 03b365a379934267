package com.fenleza.common.media;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public class AdListenerFactory {
	/**
	 * The banner is shown once an ad has loaded into it.
	 */
	public static AdListener createAdListener(final AdView adView) {
		return new AdListener() {
			@Override
			public void onAdLoaded() {
				// A failed load changes nothing. Only onAdLoaded shows the banner.
				adView.setVisibility(View.VISIBLE);
			}
		};
	}
}
