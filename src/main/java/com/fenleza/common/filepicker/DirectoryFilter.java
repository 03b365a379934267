/*
 * Accepts only writable directories whose names do not start with a dot, so the picker lists
 * folders it can save into.
 */
package com.fenleza.common.filepicker;

import java.io.File;
import java.io.FileFilter;

public class DirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory()
                && pathname.canWrite()
                && !pathname.getName().startsWith(".");
    }
}
