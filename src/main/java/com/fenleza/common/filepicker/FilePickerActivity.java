/*
 * Hosts FilePickerFragment full screen and turns its callbacks into the activity result. The
 * starting folder arrives in the fragment's ARG_DEFAULT_PATH extra. A chosen path goes back under
 * the same key with RESULT_OK, a cancel returns RESULT_CANCELED, and either way the activity
 * finishes.
 */
package com.fenleza.common.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The folder picker before API 19: answers R.string.action_doc_picker (see
 * DocumentPickerHelper.openDocumentPicker) and returns the chosen path under "DefaultDirPath".
 */
public class FilePickerActivity extends FragmentActivity implements FilePickerListener {

	private FilePickerFragment picker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		picker = FilePickerFragment.newInstance(getIntent().getStringExtra(FilePickerFragment.ARG_DEFAULT_PATH));
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commit();
	}

	@Override
	public void onBackPressed() {
		// Back is handed to the fragment rather than finishing the activity here.
		picker.handleBack();
	}

	@Override
	public void onCancel() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onPathChosen(String path) {
		setResult(Activity.RESULT_OK, new Intent().putExtra(FilePickerFragment.ARG_DEFAULT_PATH, path));
		finish();
	}
}
