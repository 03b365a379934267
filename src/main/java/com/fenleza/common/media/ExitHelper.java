package com.fenleza.common.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenleza.common.widget.MessageDialog;
import com.fenleza.silentcamera.R;

public class ExitHelper {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Its button only closes the dialog; the activity keeps running.
	 */
	public static Dialog createNoNetworkDialog(Activity activity) {
		MessageDialog messageDialog = new MessageDialog(activity, 0);
		messageDialog.setTitle(R.string.dialog_title__no_network);
		messageDialog.setMessage(R.string.dialog_message__no_network);
		return new AlertDialog.Builder(activity)
				.setView(messageDialog)
				.setPositiveButton(R.string.close, new DismissClickListener())
				.create();
	}

	/**
	 * Its button exits the screen that showed it (see exit) and closes the dialog.
	 */
	public static Dialog createCheckNetworkDialog(Context context) {
		MessageDialog messageDialog = new MessageDialog(context, 0);
		messageDialog.setTitle(R.string.dialog_title__no_network);
		messageDialog.setMessage(R.string.dialog_message__check_network);
		return new AlertDialog.Builder(context)
				.setView(messageDialog)
				.setPositiveButton(R.string.close, new ContextDismissListener(context))
				.create();
	}

	/**
	 * Finishes the context's activity; any other context is left as it is.
	 */
	public static void exit(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
