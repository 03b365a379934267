/*
 * Helps views and app picking. An adapter lists the activities that answer a share or view intent,
 * getResolveInfo maps a row back to its entry, and shareVia or openLinkVia then sends the intent
 * straight to that entry.
 */
package com.fenleza.common.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class ViewUtils {
	public static void setBackground(View view, Drawable drawable) {
		// setBackground exists only from API 16; older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * The app list is static state, as in ImageUtil: getResolveInfo reflects only the most recent
	 * createShareAdapter or createLinkAdapter call.
	 */
	private static ArrayList resolveInfoList = null;

	/**
	 * Lists the apps that take a text to share.
	 */
	public static ResolveInfoAdapter createShareAdapter(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		return createAdapter(context, intent);
	}

	/**
	 * Lists the apps that open the given link.
	 */
	public static ResolveInfoAdapter createLinkAdapter(Context context, String link) {
		return createAdapter(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	private static ResolveInfoAdapter createAdapter(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		// The query result is copied and sorted by ResolveInfoComparator. The adapter gets the
		// very list kept here, so row positions match getResolveInfo.
		resolveInfoList = new ArrayList(pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES));
		Collections.sort(resolveInfoList, new ResolveInfoComparator(context));
		return new ResolveInfoAdapter(context, resolveInfoList);
	}

	public static ResolveInfo getResolveInfo(int position) {
		// Returns null before any adapter is made; a position outside the last list throws.
		return (resolveInfoList!=null)? (ResolveInfo) resolveInfoList.get(position) : null;
	}

	public static void shareVia(Context context, ResolveInfo info, String text, String subject) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Naming the package and class sends the intent to the picked app with no system chooser.
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(intent);
	}

	public static void openLinkVia(Context context, ResolveInfo info, String subject, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		context.startActivity(intent);
	}
}
