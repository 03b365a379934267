// Stand-in for the app's bundled in-app billing helper (not served anywhere). It talks to no store:
// set-up succeeds, and a purchase ends unpaid (response 1, user cancelled) unless a test has called
// setAnswerPaid(true).
package com.android.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class BillingHelper {
	private static boolean answerPaid = false;

	private final Handler resultHandler;

	/**
	 * Results go to resultHandler: message 111 with the set-up's response code, message 110 with
	 * the purchase result (k).
	 */
	public BillingHelper(Handler resultHandler) {
		this.resultHandler = resultHandler;
	}

	/** For tests only: makes the next purchases answer paid (response 0) or unpaid. */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	public void startSetup() {
		resultHandler.sendMessage(Message.obtain(resultHandler, 111, 0));
	}

	public void launchPurchaseFlow(Activity activity) {
		k result = answerPaid ? new k(0, true) : new k(1, false);
		resultHandler.sendMessage(Message.obtain(resultHandler, 110, result));
	}
}
