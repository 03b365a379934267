// Stand-in for the ads library's AdView (com.google.android.gms.ads): a plain banner placeholder.
// It loads nothing from any network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener adListener = null;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}

	public AdListener getAdListener() {
		return adListener;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/**
	 * The placeholder is the ad: the listener hears at once that it has loaded.
	 */
	public void loadAd(AdRequest request) {
		// Runs inside loadAd itself, unlike the library, which calls back later once a network
		// load ends.
		if (adListener != null) adListener.onAdLoaded();
	}

	// The app calls these from its own onResume, onPause and onDestroy; the placeholder has nothing
	// to do there.
	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
