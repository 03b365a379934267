package com.fenleza.common.media;

import java.io.File;
import java.util.Comparator;

/**
 * A utility for sorting files newest first (by lastModified), to be used with Collections.sort;
 * the same order DescendingValueComparator gives documents.
 */
public class PrimaryHolder implements Comparator {
	@Override
	public int compare(Object paramObject1, Object paramObject2){
		// The arguments are read in swapped order, so a larger lastModified sorts first. Elements
		// that are not Files throw ClassCastException.
		return Long.valueOf(((File) paramObject2).lastModified()).compareTo(Long.valueOf(((File) paramObject1).lastModified()));
	}
}
