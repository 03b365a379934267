// Stand-in for the purchase result of the app's bundled in-app billing helper (not served anywhere).
package com.android.a.a.a;

public class k {
	private final int response;
	private final boolean purchased;

	public k(int response, boolean purchased) {
		this.response = response;
		this.purchased = purchased;
	}

	/** The billing response code: 0 OK, 1 user cancelled, ... */
	public int a() {
		return response;
	}

	/** Whether the purchase went through. */
	public boolean c() {
		return purchased;
	}
}
