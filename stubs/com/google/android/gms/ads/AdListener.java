// Stand-in for the ads library's AdListener (com.google.android.gms.ads).
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the library's AdListener also has callbacks such as
 * onAdFailedToLoad.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
