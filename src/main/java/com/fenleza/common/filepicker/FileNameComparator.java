/*
 * Orders files by name with String.compareTo, which is case-sensitive, so for example "Zeta" sorts
 * before "alpha".
 */
package com.fenleza.common.filepicker;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator<File> {
	@Override
	public int compare(File object1, File object2) {
		return compareNames(object1, object2);
	}

	public int compareNames(File object1, File object2) {
		return object1.getName().compareTo(object2.getName());
	}
}
