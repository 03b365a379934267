/*
 * Starts activities for a result: either the system folder-tree picker, or an activity matched by
 * an action string from resources, which receives the default directory as the DefaultDirPath
 * extra.
 */
package com.fenleza.common.media;

import android.app.Activity;
import android.content.Intent;

import com.fenleza.silentcamera.R;

public class DocumentPickerHelper {
	public static void openDocumentTree(Activity activity, int requestCode){
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openDocumentPicker(Activity activity, String defDir, int requestCode){//with our custom doc-picker
		String action = activity.getResources().getString(R.string.action_doc_picker);
		Intent intent = new Intent(action);
		intent.putExtra("DefaultDirPath", defDir);
		activity.startActivityForResult(intent, requestCode);
	}
}
