/*
 * Hosts the camera preview and serves as its ActivityHost and CameraShutterHost. onCreate builds
 * three things: the billing helper on a CatchImageHandler, the save-folder store, and the
 * CameraManager2 that reads stored settings. It then adds the preview fragment that fits the SDK.
 * Pro state comes from that manager, and the folder and snap-interval buttons open dialog 114
 * without it. Folder choices arrive through onActivityResult into ImageSource, which
 * createSaveTarget uses for each new picture.
 */
package com.fenleza.silentcamera.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.provider.DocumentFile;

import com.android.a.a.a.BillingHelper;
import com.fenleza.common.media.DocumentPickerHelper;
import com.fenleza.common.media.StorageUtil;
import com.fenleza.common.storage.ImageSource;
import com.fenleza.silentcamera.R;
import com.fenleza.silentcamera.camera.CameraPreviewFragment;
import com.fenleza.silentcamera.camera.CameraPreviewFragment2;
import com.fenleza.silentcamera.camera2.CameraManager2;
import com.fenleza.silentcamera.host.ActivityHost;
import com.fenleza.silentcamera.host.CameraShutterHost;

import java.io.File;

/**
 * The launcher: hosts the camera screen and answers its buttons (gallery, about screen, folder
 * picker, snap interval, upgrade).
 */
public class CatchImageActivity extends FragmentActivity implements ActivityHost, CameraShutterHost {
	/**
	 * Request codes for the system tree picker and the in-app picker; onActivityResult tells the
	 * two results apart by them.
	 */
	static final int REQUEST_DOCUMENT_TREE = 300;
	static final int REQUEST_DOC_PICKER = 301;

	CatchImageHandler handler = null;
	CameraManager2 proManager = null;
	private BillingHelper iabUtil = null;
	private boolean billingReady = false;
	private boolean purchaseRequested = false;
	private ImageSource imageSource = null;
	private CameraPreviewFragment2 cameraFragment = null;
	private CameraPreviewFragment oldCameraFragment = null;// below SDK 21
	private SelectableItemAdapter intervalMenu = null;
	private ImageSelectListener intervalMenuListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catch_image);

		handler = new CatchImageHandler(this);
		iabUtil = new BillingHelper(handler);
		imageSource = new ImageSource(this, "SilentBurstCamera");
		// Billing is set up once the stored settings are read (CatchImageRefreshListener).
		proManager = new CameraManager2(this);
		proManager.setListener(new CatchImageRefreshListener(this));
		proManager.postDataInit();

		Fragment fragment;
		// Exactly one of cameraFragment and oldCameraFragment is set. The methods below test
		// cameraFragment for null to choose which one to use.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) fragment = cameraFragment = new CameraPreviewFragment2();
		else fragment = oldCameraFragment = new CameraPreviewFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.camera_container, fragment)
				.commit();
		// With no mounted external storage, dialog 102 opens at once.
		if (!StorageUtil.isExternalStorageMounted()) showDialogFragment(102);
	}

	@Override
	protected void onDestroy() {
		// The listener is cleared before release and ImageSource drops its context, so neither
		// keeps a reference to this activity after it is destroyed.
		proManager.setListener(null);
		proManager.release();
		imageSource.release();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && cameraFragment != null) cameraFragment.checkCamera();
		else if (hasFocus) oldCameraFragment.initCameraIfReady();
	}

	@Override
	public void onBackPressed() {
		if (cameraFragment != null) cameraFragment.handleBackPressed();
		else oldCameraFragment.onStopPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data changes the folder. Taking persistable read and write
		// permission keeps a tree usable later, since ImageSource stores only the URI string and
		// rebuilds the DocumentFile from it.
		if (requestCode == REQUEST_DOCUMENT_TREE && resultCode == RESULT_OK && data != null) {
			Uri tree = data.getData();
			getContentResolver().takePersistableUriPermission(tree,
					Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			imageSource.setSource(tree.toString());
		} else if (requestCode == REQUEST_DOC_PICKER && resultCode == RESULT_OK && data != null) {
			// The in-app picker returns a plain directory path.
			imageSource.setSource(data.getStringExtra("DefaultDirPath"));
		}
	}

	//billing
	void startIabSetup() {
		iabUtil.startSetup();
	}

	void handleIabResult(int response) {
		// Only a response of 0 marks billing ready; either way the fragment refreshes its upgrade
		// button or ad view.
		billingReady = response == 0;
		refreshCameraFragment();
	}

	void refreshCameraFragment() {
		if (cameraFragment != null) cameraFragment.updateUpgradeButton();
		else oldCameraFragment.updateAdView();
	}

	void setPurchaseRequested(boolean requested) {
		purchaseRequested = requested;
	}

	BillingHelper getIabUtil() {
		return iabUtil;
	}

	//menus
	SelectableItemAdapter getIntervalMenu() {
		if (intervalMenu == null) {
			// Built once from the snap_intervals string array, with this activity as its host.
			intervalMenu = new SelectableItemAdapter(this, getResources().getStringArray(R.array.snap_intervals), this);
		}
		return intervalMenu;
	}

	ImageSelectListener getIntervalMenuListener() {
		if (intervalMenuListener == null) intervalMenuListener = new ImageSelectListener(this);
		return intervalMenuListener;
	}

	//dialogs: one at a time under "DialogTag"
	void showDialogFragment(int dlgId) {
		showDialogFragment(dlgId, null);
	}

	void showDialogFragment(int dlgId, Bundle args) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		Fragment prev = manager.findFragmentByTag("DialogTag");
		if (prev != null) ft.remove(prev);
		Bundle temp = new Bundle();
		// DialogId is put after the caller's arguments, so it wins if they hold the same key.
		if (args != null) temp.putAll(args);
		temp.putInt("DialogId", dlgId);
		DialogFragment dlg = CatchImageDialogFragment.newInstance(temp);
		dlg.show(ft, "DialogTag");
	}

	void dismissDialog() {
		FragmentManager manager = getSupportFragmentManager();
		Fragment prev = manager.findFragmentByTag("DialogTag");
		// Does nothing when no dialog is showing.
		if (prev != null) manager.beginTransaction().remove(prev).commit();
	}

	private void showProOnlyDialog(int functionName) {
		Bundle args = new Bundle();
		// FUNCTION_NAME tells dialog 114 which locked function was tapped: the callers below pass
		// 1 for the folder picker and 2 for the snap interval.
		args.putInt("FUNCTION_NAME", functionName);
		showDialogFragment(114, args);
	}

	//ActivityHost
	@Override
	public boolean isProVersion() {
		return proManager.isReady();
	}

	@Override
	public boolean isBillingReady() {
		return billingReady;
	}

	@Override
	public Object createSaveTarget() {
		Object dir = imageSource.getSource();
		String name = StorageUtil.generateImageName();
		// A tree folder gets a new image/jpeg document under the generated name, or null if the
		// provider cannot create it. A plain folder gets a File with .jpg added, not yet created
		// on disk.
		if (dir instanceof DocumentFile) return ((DocumentFile) dir).createFile("image/jpeg", name);
		return new File((File) dir, name + ".jpg");
	}

	@Override
	public int getIntervalIndex() {
		return proManager.getSnapIntervalIndex();
	}

	//CameraShutterHost
	@Override
	public void onInfoClick() {
		startActivity(new Intent(this, ApInfoActivity.class));
	}

	@Override
	public void onFolderPickerClick() {
		// Below KitKat the in-app picker opens at the current folder's path; from KitKat on, the
		// system tree picker is used.
		if (!isProVersion()) showProOnlyDialog(1);
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) DocumentPickerHelper.openDocumentPicker(this, imageSource.getSubLabel(), REQUEST_DOC_PICKER);
		else DocumentPickerHelper.openDocumentTree(this, REQUEST_DOCUMENT_TREE);
	}

	@Override
	public void onImageViewerClick() {
		startActivity(new Intent(this, ImageViewerActivity.class));
	}

	@Override
	public void onUpgradeClick() {
		showDialogFragment(110);
	}

	@Override
	public void onSnapIntervalClick() {
		// Pro users get the interval menu as dialog 113; others get the locked-function dialog.
		if (isProVersion()) showDialogFragment(113);
		else showProOnlyDialog(2);
	}
}
