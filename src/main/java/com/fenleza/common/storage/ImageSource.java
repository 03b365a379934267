package com.fenleza.common.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.provider.DocumentFile;

import java.io.File;

/**
 * The save folder of the pictures, shared by the camera screen and the gallery. It is stored in
 * the app's settings as a directory path (the file picker) or a tree URI (the system tree
 * picker); until one is chosen it is defaultDirName in the external pictures directory.
 */
public class ImageSource {
	private static final String PREFS_NAME = "SettingsPref";
	private static final String KEY_SAVE_DIR = "saveDir";

	private Context context = null;
	private final String defaultDirName;

	public ImageSource(Context context, String defaultDirName) {
		this.context = context;
		this.defaultDirName = defaultDirName;
	}

	/**
	 * Returns a File, or a DocumentFile for a tree URI; the default folder is created when
	 * missing.
	 */
	public Object getSource() {
		String saved = getPrefs().getString(KEY_SAVE_DIR, null);
		if (saved == null) {
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), defaultDirName);
			dir.mkdirs();
			return dir;
		}
		// Tree URIs from the system picker start with content:. Anything else is taken as a plain
		// path.
		if (saved.startsWith("content:")) {
			// Access to the tree depends on the persistable permission taken when it was chosen
			// (CatchImageActivity.onActivityResult).
			return DocumentFile.fromTreeUri(context, Uri.parse(saved));
		}
		return new File(saved);
	}

	/**
	 * Stores the chosen folder: a directory path or a tree URI string.
	 */
	public void setSource(String location) {
		// commit writes at once, so the next getSource sees the new folder. A null location
		// removes the key and brings back the default.
		getPrefs().edit().putString(KEY_SAVE_DIR, location).commit();
	}

	/**
	 * The folder's name.
	 */
	public String getMainLabel() {
		Object source = getSource();
		if (source instanceof DocumentFile) {
			return ((DocumentFile) source).getName();
		}
		return ((File) source).getName();
	}

	/**
	 * The folder's path: the file path, or the document id ("primary:Pictures/...") of a tree.
	 */
	public String getSubLabel() {
		Object source = getSource();
		if (source instanceof DocumentFile) {
			return ((DocumentFile) source).getUri().getLastPathSegment();
		}
		return ((File) source).getPath();
	}

	public void release() {
		// getPrefs needs the context, so getSource, setSource and the labels must not be called
		// after release.
		context = null;
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
