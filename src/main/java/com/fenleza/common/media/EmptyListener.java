package com.fenleza.common.media;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the image files of a folder (by name), to be used with File.listFiles(FileFilter).
 */
public class EmptyListener implements FileFilter {
	@Override
	public boolean accept(File file) {
		// Lowercased so .JPG or .Png match too. Folders are refused even if their names end in
		// .jpg.
		String name = file.getName().toLowerCase();
		return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"));
	}
}
