package com.fenleza.common.media;

import java.io.File;
import java.util.Comparator;

/**
 * A utility for sorting file names, to be used in conjunction with Arrays.sort(File[], Comparator)
 */
public class ConstantHolder implements Comparator {
	@Override
	public int compare(Object paramObject1, Object paramObject2){
		return compareNames((File) paramObject1, (File) paramObject2);
	}
	public int compareNames(File paramFile1, File paramFile2){
		// This is a case-sensitive, char-by-char order, so "B.jpg" comes before "a.jpg" and
		// "img10" before "img2". Only the name is compared, not the path.
		return paramFile1.getName().compareTo(paramFile2.getName());
	}
}
