/*
 * Orders ResolveInfo entries by the application label that the PackageManager reports for each
 * entry's activityInfo.applicationInfo. The labels are compared with plain String.compareTo, so
 * the order is case-sensitive.
 */
package com.fenleza.common.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * A utility for sorting ResolveInfo's label names, to be used in conjunction with Arrays.sort(ResolveInfo[], Comparator)
 */
public class ResolveInfoComparator implements Comparator {
	@Override
	public int compare(Object paramObject1, Object paramObject2){
		return compareLabels((ResolveInfo) paramObject1, (ResolveInfo) paramObject2);
	}
	/**
	 * Taken once from the constructor's context; each comparison then looks up both labels again.
	 */
	private PackageManager packageManager = null;
	public ResolveInfoComparator(Context paramContext){
		packageManager = paramContext.getPackageManager();
	}
	public int compareLabels(ResolveInfo paramResolveInfo1, ResolveInfo paramResolveInfo2){
		String label1 = packageManager.getApplicationLabel(paramResolveInfo1.activityInfo.applicationInfo).toString();
		String label2 = packageManager.getApplicationLabel(paramResolveInfo2.activityInfo.applicationInfo).toString();
		return label1.compareTo(label2);
	}
}
