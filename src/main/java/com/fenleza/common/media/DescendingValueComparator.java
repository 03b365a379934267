package com.fenleza.common.media;

import java.util.Comparator;

/**
 * un utilitaire pour trier par valeur e() décroissante, à utiliser avec Arrays.sort
 */
public class DescendingValueComparator implements Comparator {
	@Override
	public int compare(Object paramObject1, Object paramObject2){
		return compareValues((android.support.v4.d.a) paramObject1, (android.support.v4.d.a) paramObject2);
	}
	public int compareValues(android.support.v4.d.a paramItem1, android.support.v4.d.a paramItem2){
		// Item 2 is compared with item 1, so larger e() values sort first; equal values give 0.
		return new Long(paramItem2.e()).compareTo(new Long(paramItem1.e()));
	}
}
