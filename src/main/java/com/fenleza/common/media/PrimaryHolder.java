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
		return compareDates((File) paramObject1, (File) paramObject2);
	}
	public int compareDates(File paramFile1, File paramFile2){
		return Long.valueOf(paramFile2.lastModified()).compareTo(Long.valueOf(paramFile1.lastModified()));
	}
}
