package com.fenleza.common.filepicker;

import java.io.File;
import java.io.FileFilter;

public class VisibleFileFilter implements FileFilter {

	@Override
	public boolean accept(File pathname) {
		// Accepts any name not starting with a dot, files as well as directories.
		return !(pathname.getName().startsWith("."));
	}

}
