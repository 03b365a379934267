package com.fenleza.common.media;

import java.util.Comparator;

/**
 * un utilitaire pour trier par valeur lastModified() décroissante, à utiliser avec Arrays.sort
 */
public class DescendingValueComparator implements Comparator {
	@Override
	public int compare(Object paramObject1, Object paramObject2){
		return compareValues((android.support.v4.provider.DocumentFile) paramObject1, (android.support.v4.provider.DocumentFile) paramObject2);
	}
	public int compareValues(android.support.v4.provider.DocumentFile paramItem1, android.support.v4.provider.DocumentFile paramItem2){
		// Item 2 is compared with item 1, so larger lastModified() values sort first; equal values give 0.
		return new Long(paramItem2.lastModified()).compareTo(new Long(paramItem1.lastModified()));
	}
}
