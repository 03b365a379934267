package com.fenleza.common.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenleza.common.widget.MessageDialog;
import com.fenleza.silentcamera.R;

public class ExitHelper {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no default network, which counts as
		// unavailable.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Its button only closes the dialog; the activity keeps running.
	 */
	public static Dialog createNoNetworkDialog(Activity activity) {
		return createNetworkDialog(activity, R.string.dialog_message__no_network, new DismissClickListener());
	}

	/**
	 * Its button exits the screen that showed it (see exit) and closes the dialog.
	 */
	public static Dialog createCheckNetworkDialog(Context context) {
		return createNetworkDialog(context, R.string.dialog_message__check_network, new ContextDismissListener(context));
	}

	private static Dialog createNetworkDialog(Context context, int messageId, DialogInterface.OnClickListener closeListener) {
		MessageDialog messageDialog = new MessageDialog(context, 0);
		messageDialog.setTitle(R.string.dialog_title__no_network);
		messageDialog.setMessage(messageId);
		// The message view becomes the dialog's content, so the title and message come from that
		// view, not from the builder.
		return new AlertDialog.Builder(context)
				.setView(messageDialog)
				.setPositiveButton(R.string.close, closeListener)
				.create();
	}

	/**
	 * Finishes the context's activity; any other context is left as it is.
	 */
	public static void exit(Context context) {
		// A context that is not an Activity, such as the application context, is left alone.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
