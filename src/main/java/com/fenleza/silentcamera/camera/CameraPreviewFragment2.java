/*
 * Shows a Camera2 preview in a TextureView fitted to the screen and takes JPEG stills through an
 * ImageReader, saving each one to a DocumentFile or File that the host activity supplies.
 * onViewCreated builds the control drawables and listeners and starts a background HandlerThread
 * for camera work. checkCamera, which acts only while resumed, first asks that thread once for
 * data init with message 200. Once the view is ready and the surface exists, onSurfaceSizeChanged
 * creates the reader, fits the transform and posts 201. Capture steps share captureState with the
 * capture callback, and saves report to the UI handler with messages 109 or 113. onPause closes
 * the session, device and reader, so a later checkCamera starts setup again.
 */
package com.fenleza.silentcamera.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.provider.DocumentFile;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdView;
import com.fenleza.common.widget.CommonSeekBar;
import com.fenleza.common.icon.CircleIcon;
import com.fenleza.common.icon.FolderFillIcon;
import com.fenleza.common.icon.FrameIcon;
import com.fenleza.common.icon.HouseIcon;
import com.fenleza.common.icon.IconStateSelector;
import com.fenleza.common.icon.ItalicLetterIcon;
import com.fenleza.common.icon.MarkerIcon;
import com.fenleza.common.icon.PlusMinusIcon;
import com.fenleza.common.icon.PointerIcon;
import com.fenleza.common.icon.ShootCountDrawable;
import com.fenleza.common.icon.ShutterDrawable;
import com.fenleza.common.icon.SnapIntervalDrawable;
import com.fenleza.common.icon.StarBorderIcon;
import com.fenleza.common.icon.TextBubbleIcon;
import com.fenleza.common.icon.ToggleIconDrawable;
import com.fenleza.common.icon.ToggleSelector;
import com.fenleza.common.media.AdHelper;
import com.fenleza.common.media.AppLogger;
import com.fenleza.common.media.StorageUtil;
import com.fenleza.common.media.ViewUtils;
import com.fenleza.ribbon.RibbonDrawable;
import com.fenleza.silentcamera.R;
import com.fenleza.silentcamera.camera2.Camera2Detector;
import com.fenleza.silentcamera.camera2.CameraProfile;
import com.fenleza.silentcamera.host.ActivityHost;
import com.fenleza.silentcamera.host.CameraShutterHost;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Camera objects, drawables and flags are package-private fields so the listener and handler
 * classes, each built with this fragment, can read and change them.
 */
@TargetApi(21)
public class CameraPreviewFragment2  extends Fragment {
	//camera & preview
	private static final SparseIntArray orientations = new SparseIntArray();
	static {
		// Maps each display rotation constant to a degree value: ROTATION_0 to 90, ROTATION_90 to
		// 0, ROTATION_180 to 270 and ROTATION_270 to 180.
		orientations.append(Surface.ROTATION_0, 90);
		orientations.append(Surface.ROTATION_90, 0);
		orientations.append(Surface.ROTATION_180, 270);
		orientations.append(Surface.ROTATION_270, 180);
	}
	
	//host listeners
	CameraShutterHost shutterCallback = null;
	ActivityHost activityCallback = null;
	
	//camera & preview
	Camera2Detector cameraDetector = null;
	/**
	 * Set to the activity in onViewCreated; it is used for toasts, animations, the detector and
	 * the TextureView.
	 */
	Context context = null;
	private Resources resources = null;
	int displayRotation = 0;
	/**
	 * Read negated by setupCameraChanger to counter-rotate the changer icon.
	 */
	int deviceRotation = 0;
	
	//UI - widget
	FrameLayout previewLayout = null;
	/**
	 * Holds the shutter pages; child 0 decides how the back key and the page methods behave.
	 */
	private ViewFlipper shutterFlipper = null;
	private ImageView stopButton = null;
	ShutterDrawable shutterDrawable = null;
	ToggleSelector stopDrawable = null;
	PointerIcon focusDrawable = null;
	ShootCountDrawable shootCountDrawable = null;
	View leftActionBar = null;
	private ImageView upgradeButton = null;
	HouseIcon upgradeDrawable = null;
	ImageView flashButton = null;
	SnapIntervalDrawable snapIntervalDrawable = null;
	ToggleIconDrawable flashDrawable = null;
	private AdView adView = null;
	ImageView countdownLabel = null;
	TextBubbleIcon countdownDrawable = null;
	//zoom bar
	private View zoomBar = null;
	IconStateSelector zoomInDrawable = null;
	IconStateSelector zoomOutDrawable = null;
	CommonSeekBar zoomSeekBar = null;
	//right side action bar
	FrameIcon continuousShootingDrawable = null;
	StarBorderIcon imageViewerDrawable = null;
	ItalicLetterIcon infoDrawable = null;
	FolderFillIcon folderPickerDrawable = null;
	View rightActionBar = null;
	private ImageView cameraChangerButton = null;
	MarkerIcon cameraChangerDrawable = null;
	
	//types
	int lensFacing = CameraCharacteristics.LENS_FACING_BACK;
	/**
	 * True only between onResume and onPause; checkCamera does nothing while it is false.
	 */
	private boolean resumed = false;
	/**
	 * Until this is true, checkCamera only requests data init and returns.
	 */
	boolean viewReady = false;
	/**
	 * Keeps message 200 from being sent more than once before viewReady is set; onViewCreated
	 * resets it.
	 */
	boolean dataInitRequested = false;
	
	//threads & handler 
	MainMessageHandler uiHandler = null;
	/**
	 * Bound to the background looper; focus, precapture and resume requests deliver their results
	 * here.
	 */
	CameraEventHandler cameraHandler = null;
	
	//camera & camera view
	private TextureView textureView = null;
	/**
	 * Set by setupCameraViewByFacing; createCameraPreviewSession sizes the texture buffer from it.
	 */
	private Size previewSize = null;
	/**
	 * Also set by setupCameraViewByFacing, and it must be set before createImageReader runs.
	 */
	private Size captureSize = null;//camera api 2
	private CameraOrientationListener orientationListener = null;
	private Toast toast = null;
	
	//capture and save
	int captureRotation = 0;
	/**
	 * Incremented only when a continuous shot is written without error.
	 */
	int savedCount = 0;
	int missedFrames = 0;
	
	//miscellaneous
	boolean isSnapEnabled = true;
	
	//callbacks
	View.OnClickListener tapFocusListener = new StopRecordClickListener(this);
	private final TextureView.SurfaceTextureListener surfaceListener = new TextureListener(this);
	/**
	 * The image the save methods read; they close it, so it must be set again before the next
	 * save.
	 */
	Image latestImage = null;
	final ImageReader.OnImageAvailableListener stillImageListener = new CaptureListener(this);
	final ImageReader.OnImageAvailableListener continuousImageListener = new RawCaptureListener(this);
	final CameraDevice.StateCallback cameraStateCallback = new DeviceStateCallback(this);
	/**
	 * Used for preview, focus and precapture requests; still captures use a separate
	 * ShotCaptureCallback.
	 */
	CameraCaptureSession.CaptureCallback captureCallback = new FocusStateCallback(this);
	
	/**
	 * Each host field is cast only when the activity implements that interface; otherwise it stays
	 * null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		shutterCallback = (activity!=null && CameraShutterHost.class.isInstance(activity))
				?(CameraShutterHost)activity:null;
		activityCallback = (activity!=null && ActivityHost.class.isInstance(activity))
				?(ActivityHost)activity:null;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_camera_preview, container, false);
	}
	/**
	 * Must run before checkCamera, because cameraHandler, uiHandler and the detector are created
	 * here.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		resources = getResources();
		
		//get device display rotation
		switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
			// Stores 360 minus the display rotation in degrees, so ROTATION_90 gives 270, and
			// ROTATION_0 gives 360 rather than 0.
			case Surface.ROTATION_0:
				displayRotation = 360;
				break;
			case Surface.ROTATION_90:
				displayRotation = 270;
				break;
			case Surface.ROTATION_180:
				displayRotation = 180;
				break;
			case Surface.ROTATION_270:
				displayRotation = 90;
				break;
		}
		
		//shutter button
		setupShutterButtons(view);
		
		//find views in view
		{
			previewLayout = view.findViewById(R.id.camera_preview_view__preview_layout);
		}
		
		//focus icon
		{
			// Kept in a field so onPause can hide it.
			focusDrawable = new PointerIcon();
			ImageView focusIcon = view.findViewById(R.id.focus_icon);
			focusIcon.setImageDrawable(focusDrawable);
		}
		
		//shoot count
		{
			shootCountDrawable = new ShootCountDrawable();
			ImageView shootCount = view.findViewById(R.id.shoot_count);
			shootCount.setImageDrawable(shootCountDrawable);
		}
		
		//right side action bar
		setupRightActionBar(view);
		
		//zoom bar
		setupZoomControls(view);
		
		//LEFT side action bar - interval setting, flash control
		{
			leftActionBar = view.findViewById(R.id.left_action_bar);
			//interval settings
			snapIntervalDrawable = new SnapIntervalDrawable();
			ImageView snapIntervalButton = view.findViewById(R.id.btn_snap_interval);
			snapIntervalButton.setImageDrawable(snapIntervalDrawable);
			// Interval, flash and the other buttons each get a listener holding this fragment, so
			// they act on its fields.
			snapIntervalButton.setOnClickListener(new SettingsClickListener(this));
			//flash mode switcher
			{
				flashButton = view.findViewById(R.id.btn_flash);
				flashDrawable = new ToggleIconDrawable();
				flashButton.setImageDrawable(flashDrawable);
				flashButton.setOnClickListener(new FlashClickListener(this));
			}
		}
		
		//countdown dialog
		{
			countdownLabel = view.findViewById(R.id.countdown_label);
			countdownDrawable = new TextBubbleIcon();
			countdownLabel.setImageDrawable(countdownDrawable);
		}
		
		// Reset so a recreated view requests data init again through checkCamera.
		viewReady = false;
		dataInitRequested = false;
		
		//create handlers
		uiHandler = new MainMessageHandler(this);
		// Camera work runs on this thread's looper. onDestroy() quits the looper, so the handler
		// cannot be used after that.
		HandlerThread backgroundThread = new HandlerThread("CameraPreview23BkgThread");
		// The thread must start first; HandlerThread.getLooper returns null for a thread that has
		// not started.
		backgroundThread.start();
		cameraHandler = new CameraEventHandler(this, backgroundThread.getLooper());
		
		// The detector supplies camera availability and profiles to setupCameraChanger,
		// updateLensFacing and setupCameraViewByFacing.
		cameraDetector = new Camera2Detector(context);
	}
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) adView.resume();
		// Set before anything else so checkCamera, called from elsewhere, can proceed.
		resumed = true;
		
		//create orientation listener
		if (orientationListener == null) orientationListener = new CameraOrientationListener(this, context, SensorManager.SENSOR_DELAY_NORMAL);
		// The listener is created once per fragment and reused, enabled here on every resume and
		// disabled in onPause.
		orientationListener.enable();
		
	}
	@Override
	public void onPause() {
		// Cleared first so a checkCamera call during the pause returns at once.
		resumed = false;
		
		// Removes tap-to-focus so no focus request is sent to a session that is closing.
		if (previewLayout != null) setPreviewClickListener(null);
		if (focusDrawable != null) {
			focusDrawable.hide();
			focusDrawable.invalidateSelf();
		}
		if (orientationListener != null) orientationListener.disable();
		// Closes before super.onPause, while the fragment still holds the camera fields.
		closeCamera();
		
		if (toast != null) toast.cancel();
		
		// Without this reset, a capture sequence cut off by the pause would keep its waiting state
		// into the next session.
		captureState = 0;//back to preview state
		
		if (adView != null) adView.pause();
		super.onPause();
	}
	void setPreviewClickListener(View.OnClickListener onClickListener) {
		// Only the back camera gets a tap-to-focus listener. For the front camera the listener
		// is always cleared, whatever is passed in.
		previewLayout.setOnClickListener((lensFacing==CameraCharacteristics.LENS_FACING_BACK) ? onClickListener : null);
	}
	/**
	 * Camera objects are released in onPause, which runs before this, so only the ad and the
	 * looper remain to be stopped.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) adView.destroy();
		if (cameraHandler != null) {
			if (cameraHandler.getLooper() != null) cameraHandler.getLooper().quit();
			cameraHandler = null;
		}
		super.onDestroy();
	}
	
	//get camera
	public void checkCamera() {
		// checkCamera may be called at any time; outside the resumed state it has no effect.
		if (!resumed) return;
		
		if (!viewReady) {
			if (!dataInitRequested) {
				AppLogger.logMessage("dataInit()...");
				dataInitRequested = true;
				// Message 200 goes to the background thread; checkCamera must be called again
				// after viewReady becomes true to go on.
				cameraHandler.sendMessage(Message.obtain(cameraHandler, 200));
			}
			return;
		}
		
		// Only continue if camera is not already open
		if (textureView == null || cameraDevice != null) return;
		
		// Set up CameraView surface listener
		AppLogger.log(
			"CheckCamera", 
			"mCamView.isAvailable() = "+textureView.isAvailable()
		);
		// If the surface already exists, setup runs now with the view's size; otherwise the
		// listener starts it when the surface arrives.
		if (textureView.isAvailable()) {
			AppLogger.log(
				"CheckCamera", 
				"mCamView != null && mCamView.isAvailable()"
			);
			AppLogger.log(
				"CheckCamera", "mCamView size: "
					+textureView.getWidth()+", "
					+textureView.getHeight()
			);
			onSurfaceSizeChanged(textureView.getWidth(), textureView.getHeight());
		}else {
			textureView.setSurfaceTextureListener(surfaceListener);
		}
	}
	
	//shutter and UI
	final void setupCameraChanger() {
		// Without both cameras, the changer button is left as the layout declares it.
		if (cameraDetector.hasBothCameras()) {
			// The drawable and button are created once and reused on later calls.
			if (cameraChangerDrawable == null) cameraChangerDrawable = new MarkerIcon();
			if (cameraChangerButton == null) {
				cameraChangerButton = getView().findViewById(R.id.btn_camera_changer);
				cameraChangerButton.setImageDrawable(cameraChangerDrawable);
			}
			cameraChangerButton.setVisibility(View.VISIBLE);
			// A new listener is attached on every call, replacing the previous one.
			cameraChangerButton.setOnClickListener(new StartRecordClickListener(this));
			
			// Rotated opposite to the device so the icon stays upright.
			cameraChangerDrawable.setRotation(-deviceRotation);
			cameraChangerDrawable.invalidateSelf();
		}
	}
	
	//UI - shutter, left bar, right bar, zoom control
	private void setupShutterButtons(View view) {
		// The shutter starts a capture; the stop button, also clicked by the back key and by
		// showCaptureFailAndStop, ends one.
		ImageView shutterBtnBackground = view.findViewById(R.id.camera_preview_view__take_button_background);
		shutterBtnBackground.setImageDrawable(new RibbonDrawable());
		ImageView shutterButton = view.findViewById(R.id.btn_shutter);
		shutterDrawable = new ShutterDrawable();
		shutterButton.setImageDrawable(shutterDrawable);
		shutterButton.setOnClickListener(new CaptureClickListener(this));
		stopButton = view.findViewById(R.id.btn_stop);
		stopDrawable = new ToggleSelector();
		stopButton.setImageDrawable(stopDrawable);
		stopButton.setOnClickListener(new CaptureStopClickListener(this));
		shutterFlipper = view.findViewById(R.id.shutter_flipper);
	}
	private void setupRightActionBar(View view) {
		// info, continuous shooting, folder picker, image viewer
		//find views
		rightActionBar = view.findViewById(R.id.right_action_bar);
		//create drawables and set scales
		infoDrawable = new ItalicLetterIcon();
		// Scales below 1 shrink these icons inside their buttons; the continuous shooting icon
		// keeps its default scale.
		infoDrawable.setScale(0.9f);
		continuousShootingDrawable = new FrameIcon();
		folderPickerDrawable = new FolderFillIcon();
		folderPickerDrawable.setScale(0.9f);
		imageViewerDrawable = new StarBorderIcon();
		imageViewerDrawable.setScale(0.85f);
		//set images
		ImageView infoButton = view.findViewById(R.id.btn_info);
		infoButton.setImageDrawable(infoDrawable);
		ImageView continuousButton = view.findViewById(R.id.btn_continuous_shooting);
		continuousButton.setImageDrawable(continuousShootingDrawable);
		ImageView folderPickerButton = view.findViewById(R.id.btn_folder_picker);
		folderPickerButton.setImageDrawable(folderPickerDrawable);
		ImageView imageViewerButton = view.findViewById(R.id.btn_image_viewer);
		imageViewerButton.setImageDrawable(imageViewerDrawable);
		//set click listeners
		infoButton.setOnClickListener(new CameraClickListener(this));
		continuousButton.setOnClickListener(new CaptureStartClickListener(this));
		folderPickerButton.setOnClickListener(new FolderPickerClickListener(this));
		imageViewerButton.setOnClickListener(new ImageViewerClickListener(this));
	}
	private void setupZoomControls(View view) {
		// Plus and minus icons use three drawables each, and both buttons get matching circle
		// backgrounds.
		zoomBar = view.findViewById(R.id.zoom_bar);
		//create drawables (0: plus, 1: minus)
		zoomInDrawable = new IconStateSelector(
				new PlusMinusIcon(0), 
				new PlusMinusIcon(0), 
				new PlusMinusIcon(0), 
				0.6f, 0.51000005f, 
				0.6f
		);
		zoomOutDrawable = new IconStateSelector(
				new PlusMinusIcon(1), 
				new PlusMinusIcon(1), 
				new PlusMinusIcon(1), 
				0.6f, 0.51000005f, 
				0.6f
		);
		
		//find views
		ImageView zoomIn = view.findViewById(R.id.btn_zoom_in);
		ImageView zoomOut = view.findViewById(R.id.btn_zoom_out);
		//set bg
		ViewUtils.setBackground(zoomIn, new IconStateSelector(
				new CircleIcon(0xee555555), 
				new CircleIcon(0xff46659e), 
				new CircleIcon(0xff46659e), 
				1f, 1f, 1f)
		);
		ViewUtils.setBackground(zoomOut, new IconStateSelector(
				new CircleIcon(0xee555555), 
				new CircleIcon(0xff46659e), 
				new CircleIcon(0xff46659e), 
				1f, 1f, 1f)
		);
		//set images
		zoomIn.setImageDrawable(zoomInDrawable);
		zoomOut.setImageDrawable(zoomOutDrawable);
		
		//set click listeners
		zoomIn.setOnClickListener(new ZoomInClickListener(this));
		zoomOut.setOnClickListener(new ZoomOutClickListener(this));
		//set seek bar
		zoomSeekBar = view.findViewById(R.id.zoom_seek_bar);
	}
	/**
	 * Acts only when the flipper is off child 0; it animates leftward and calls showNext.
	 */
	public void showNextPage() {
		if (shutterFlipper.getDisplayedChild() != 0) {
			shutterFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.common__animation_leftward_in));
			shutterFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.common__animation_leftward_out));
			shutterFlipper.showNext();
		}
	}
	/**
	 * Acts only when the flipper shows child 0; it also calls showNext, but animates rightward.
	 */
	public void showPreviousPage() {
		if (shutterFlipper.getDisplayedChild() == 0) {
			shutterFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.common__animation_rightward_in));
			shutterFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.common__animation_rightward_out));
			shutterFlipper.showNext();
		}
	}
	
	//back button pressed
	public void handleBackPressed() {
		// Away from the first page the back key acts like the stop button; on it the key opens
		// dialog 111.
		if (shutterFlipper.getDisplayedChild() != 0) stopButton.performClick();
		else {
			showDialog(111);
		}
	}
	
	//update upgrade button
	public void updateUpgradeButton() {
		// Needs the fragment's view, so it must run after onViewCreated.
		final View view = getView();
		
		adView = view.findViewById(R.id.adView);
		// The ad view is set up on every call, using the current pro flag.
		AdHelper.setupAdView(activityCallback.isProVersion(),adView);
		
		// The upgrade button is shown only for a non-pro version once billing is ready; in every
		// other case it is hidden if it exists.
		if (!activityCallback.isProVersion() && activityCallback.isBillingReady()) {
			if (upgradeDrawable == null) upgradeDrawable = new HouseIcon();
			if (upgradeButton == null) {
				//find views
				upgradeButton = view.findViewById(R.id.btn_upgrade);
				//set images
				upgradeButton.setImageDrawable(upgradeDrawable);
				//set click listeners
				upgradeButton.setOnClickListener(new CancelClickListener(this));
			}
			upgradeButton.setVisibility(View.VISIBLE);
		}else {
			if (upgradeButton != null) upgradeButton.setVisibility(View.GONE);
		}
	}
	
	//sub routines
	final void lockFocus() {
		// Starts an auto-focus trigger on the preview builder; later requests built from this
		// builder carry it until resumePreview cancels it.
		requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
		// Set before sending so the callback on cameraHandler sees this step when the result
		// arrives.
		captureState = 5;//waiting for the focus lock
		try {
			captureSession.capture(requestBuilder.build(), captureCallback, cameraHandler);
		}catch(final CameraAccessException e) {
			e.printStackTrace();
		}
	}
	final void lockAndCapture() {
		// Tap-to-focus is removed so a tap cannot start a focus lock while this shot is in
		// flight. showCaptureFailToast puts it back.
		if (previewLayout != null) setPreviewClickListener(null);
		
		captureStillPicture();
	}
	//sub routines - save image
	final void showCaptureFailAndStop() {
		// Any earlier toast is cancelled so only the newest is visible; clicking stop then ends
		// the run.
		if (toast != null) toast.cancel();
		toast = Toast.makeText(context,
				R.string.warning_toast__fail_to_catch_image,
				Toast.LENGTH_SHORT);
		toast.show();
		stopButton.performClick();
	}
	
	//custom methods = menu
	void showDialog(int id) {
		showDialogWithArgs(id, null);
	}
	private void showDialogWithArgs(int id, Bundle args) {
		FragmentManager fm = getFragmentManager();

		// Create and show the dialog
		FragmentTransaction ft = fm.beginTransaction();
		// The old dialog is removed in the same transaction, so at most one fragment has the tag.
		Fragment oldFragment = fm.findFragmentByTag("DialogTag");
		if (oldFragment != null) ft.remove(oldFragment);
		// A fresh bundle is filled so the caller's bundle is not changed; DialogId carries the id.
		Bundle argsToUse = new Bundle();
		if (args != null) argsToUse.putAll(args);
		argsToUse.putInt("DialogId", id);
		CameraDialogFragment dialogFrag = CameraDialogFragment.newInstance(argsToUse);
		// DialogFragment.show(transaction, tag) adds the dialog and commits the transaction.
		dialogFrag.show(ft, "DialogTag");
	}
	final void dismissDialog() {
		FragmentManager fm = getFragmentManager();
		Fragment dialogFragment = fm.findFragmentByTag("DialogTag");
		// Does nothing when no tagged dialog is present.
		if (dialogFragment != null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(dialogFragment);
			ft.commit();
		}
	}
	
	
	//custom method - shoot
	public void saveImage(boolean _continuous) {
		//try to save image captured
		Object target = activityCallback.createSaveTarget();
		if (target == null) return;
		if (DocumentFile.class.isInstance(target)) {
			saveToDocument((DocumentFile)target, _continuous);
		}else if (File.class.isInstance(target)) {
			saveToFile((File)target, _continuous);
		}
	}
	
	//save to document or file
	public void saveToDocument(DocumentFile target, boolean _continuous) {
		AppLogger.log("CheckSave", "saveImgDocFile()...");
		if (target != null) {
			// A JPEG image holds the whole file in plane 0, so its remaining bytes are written
			// unchanged.
			ByteBuffer buffer = latestImage.getPlanes()[0].getBuffer();
            byte[] bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
            OutputStream output = null;
			boolean saved = false;
			try {
				// A document target is written through the content resolver using its URI.
				output = new BufferedOutputStream(
					getActivity().getContentResolver().openOutputStream(
						target.getUri()
					)
				);
							
				output.write(bytes);
				saved = true;
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (IOException e){
				e.printStackTrace();
			}finally {
				// Closed on every path, which frees a slot in the reader, since it holds at most
				// two images.
				latestImage.close();
				if (output != null) {
					try {
						output.close();
					}catch (IOException e) {
						// BufferedOutputStream.close flushes pending bytes, so a failure there
						// means the file may be incomplete.
						saved = false;
						e.printStackTrace();
					}
				}
				// The media scanner is told only about a picture that was written and exists.
				if (saved && target.exists()) {
					getActivity().sendBroadcast(
						new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
							target.getUri()
						)
					);
				}
			}
			// A continuous shot bumps the counter, if it was saved, and sends 113. A single shot
			// sends 109; here no path is attached, while the file variant passes one.
			if (_continuous) {
				if (saved) savedCount++;
				uiHandler.sendMessage(Message.obtain(uiHandler, 113));
			}else {
				uiHandler.sendMessage(Message.obtain(uiHandler, 109, null));
			}
		}
	}
	public void saveToFile(File target, boolean _continuous) {
		AppLogger.log("CheckSave", "saveImgFile()...");
		if (target != null) {
			//write image
			ByteBuffer buffer = latestImage.getPlanes()[0].getBuffer();
			byte[] bytes = new byte[buffer.remaining()];
			buffer.get(bytes);
			OutputStream output = null;
			boolean saved = false;
			try {
				// Creates or overwrites the file at the target path.
				output = new BufferedOutputStream(new FileOutputStream(target));
				output.write(bytes);
				saved = true;
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (IOException e){
				e.printStackTrace();
			}finally {
				latestImage.close();
				if (output != null) {
					try {
						output.close();
					}catch (IOException e) {
						saved = false;
						e.printStackTrace();
					}
				}
				if (saved && target.exists()) {
					// EXIF orientation is captureRotation minus 90, for example 180 gives 90 and
					// 90 gives 0; the front camera flag is passed too.
					StorageUtil.setExifOrientation(
						target.getPath(), 
						captureRotation-90, 
						(lensFacing == CameraCharacteristics.LENS_FACING_FRONT)
					);
					getActivity().sendBroadcast(
						new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, 
							Uri.fromFile(target)
						)
					);
				}
			}
			// The messages are sent even when the write failed, so the run goes on; only a saved
			// picture is counted or passes its path.
			if (_continuous) {
				if (saved) savedCount++;
				uiHandler.sendMessage(Message.obtain(uiHandler, 113));
			}else {
				uiHandler.sendMessage(Message.obtain(uiHandler, 109, saved ? target.getPath() : null));
			}
		}
	}
	
	//custom method - Camera API 2
	CameraDevice cameraDevice = null;
	/**
	 * Created in createImageReader and closed and nulled in closeCamera.
	 */
	ImageReader imageReader;
	CameraCaptureSession captureSession;
	CaptureRequest.Builder requestBuilder;
	/**
	 * The request resumePreview repeats after each shot.
	 */
	CaptureRequest previewRequest;
	/**
	 * Order matters: the reader must exist before the session is created, and the transform needs
	 * the view size.
	 */
	@TargetApi(14)
	void onSurfaceSizeChanged(int width, int height) {
		createImageReader(width, height);
		
		//adjust aspect ratio of camera view
		configureTransform(width, height);
		
		//set listener to null to avoid reopening
		textureView.setSurfaceTextureListener(null);
		
		// Message 201 to the background thread follows once the reader and transform are in place.
		cameraHandler.sendMessage(Message.obtain(cameraHandler, 201));
	}
	@TargetApi(21)
	private void createImageReader(int width, int height) {
		// JPEG output is sized from captureSize; with at most two images held, each acquired image
		// must be closed before more can be acquired.
		imageReader = ImageReader.newInstance(
				captureSize.getWidth(), 
				captureSize.getHeight(), 
				ImageFormat.JPEG, 
				2//max images
		);
	}
	@TargetApi(21)
	final void createCameraPreviewSession() {
		AppLogger.log(
			"CheckCam23", 
			"createCameraPreviewSession()...mPreviewSize: "
				+previewSize.getWidth()+", "+previewSize.getHeight()
		);
		
		try {
			// The surface is expected to exist because this follows onSurfaceSizeChanged.
			SurfaceTexture texture = textureView.getSurfaceTexture();
	        assert texture != null;
	        
	        // We configure the size of default buffer to be the size of camera preview we want.
	        texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
	        
	        //This is the output Surface we need to start preview.
	        Surface surface = new Surface(texture);
	        
	        AppLogger.log("CheckCamera", "mCameraDevice = "+cameraDevice);
			// We set up a CaptureRequest.Builder with the output Surface.
	        requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
	        // Preview requests target only the screen surface; still captures use a separate
	        // builder for the reader.
	        requestBuilder.addTarget(surface);
			
			//Here, we create a CameraCaptureSession for camera preview.
	        cameraDevice.createCaptureSession(
	        	Arrays.asList(surface, imageReader.getSurface()), 
	        	new PreviewSessionCallback(this), 
	        	null
	        );
		}catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Session first, then device, then reader; each field is nulled so checkCamera sees the camera
	 * as closed.
	 */
	final void closeCamera() {
	    try {
	        if (null != captureSession) {
	            captureSession.close();
	            captureSession = null;
	        }
	        if (null != cameraDevice) {
	            AppLogger.log("CheckCamera", "run mCameraDevice.close()...");
	            cameraDevice.close();
	            cameraDevice = null;
	        }
	        if (null != imageReader) {
	            imageReader.close();
	            imageReader = null;
	        }
	    } catch (Exception e) {
	        // Any close failure is rethrown unchecked, so onPause() would not reach the code after
	        // closeCamera().
	        throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
	    }
	}
	final static Object snapLock = new Object();
	/**
	 * Sends one request that cancels the focus trigger and turns auto-exposure on, then restarts
	 * the repeating preview.
	 */
	final void resumePreview() {
		try {
			// Reset the auto-focus trigger
			requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
			
			requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
			captureSession.capture(requestBuilder.build(), captureCallback, cameraHandler);
			
			//back to the preview state
			captureState = 0;
			// Runs after captureState is reset, so results from the restarted preview are read in
			// preview state.
			captureSession.setRepeatingRequest(previewRequest, captureCallback, cameraHandler);
			
		}catch(final CameraAccessException e) {
			e.printStackTrace();
		}
	}
	
	//lock focus
	int captureState = 0;//0: preview, 2: waiting for precapture, 5: waiting for the focus lock
	/**
	 * Asks auto-exposure to start a precapture metering sequence; the builder keeps the trigger
	 * for later requests built from it.
	 */
	final void runPrecaptureSequence() {
		AppLogger.log("CheckProc", "runPrecaptureSequence()");
		try {
			// This is how to tell the camera to trigger.
			requestBuilder.set(
					CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 
					CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START
			);
			
			captureState = 2;//waiting for precapture
			captureSession.capture(requestBuilder.build(), captureCallback, cameraHandler);
	    }catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}
	
	@TargetApi(21)
	final void captureStillPicture() {
		AppLogger.log("CheckProc", "captureStillPicture()");
		
		try {
            final Activity activity = getActivity();
            // Returns silently when the fragment is detached or the camera is closed.
            if (null == activity || null == cameraDevice) return;
            
            // This is the CaptureRequest.Builder that we use to take a picture.
            final CaptureRequest.Builder captureBuilder = 
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // Only the reader surface is a target, so the shot is not drawn to the preview.
            captureBuilder.addTarget(imageReader.getSurface());
            
            // Continuous-picture focus and auto-exposure are set directly on the still request.
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            //use the preview's flash mode if flash is available
            // The button is visible only when the profile reports a flash, so flash mode is copied
            // from the preview only on such cameras.
            if (flashButton.getVisibility() == View.VISIBLE) {
            	captureBuilder.set(CaptureRequest.FLASH_MODE, requestBuilder.get(CaptureRequest.FLASH_MODE));
            }
            
            ShotCaptureCallback shotCallback = new ShotCaptureCallback(this);
            
            // The repeating preview stops before the shot; resumePreview restarts it.
            captureSession.stopRepeating();
            // With a null handler, Camera2 delivers callbacks on the calling thread's looper.
            captureSession.capture(captureBuilder.build(), shotCallback, null);
            
        }catch(CameraAccessException e) {
        	e.printStackTrace();
        }
	}
	
	@TargetApi(21)
	final void configureTransform(int viewWidth, int viewHeight) {
		//adjust aspect ratio of camera view
		Activity activity = getActivity();
		// Without a view, preview size or activity no transform is applied.
		if (null == textureView || null == previewSize || null == activity) return;
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		Matrix matrix = new Matrix();
		RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
		// Width and height are swapped to match the preview's rotated orientation.
		RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
		float centerX = viewRect.centerX();
		float centerY = viewRect.centerY();
		// In landscape the buffer is centered, mapped onto the view, scaled to cover it and then
		// rotated.
		if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
			bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
			matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
			// The larger ratio fills the view, cropping the rest; a 1080x1920 view with a
			// 1920x1080 preview gives max(1920/1080, 1080/1920), about 1.78.
			float scale = Math.max((float) viewHeight / previewSize.getHeight(), (float) viewWidth / previewSize.getWidth());
			matrix.postScale(scale, scale, centerX, centerY);
			// ROTATION_90 (1) gives -90 degrees and ROTATION_270 (3) gives 90.
			matrix.postRotate(90 * (rotation - 2), centerX, centerY);
		} else if (Surface.ROTATION_180 == rotation) {
			matrix.postRotate(180, centerX, centerY);
		}
		// ROTATION_0 leaves the matrix unchanged.
		textureView.setTransform(matrix);
	}
	
	//custom method - static methods
	public static int roundToQuadrant(int degrees) {
		// Rounds to the nearest quarter turn: 30 gives 0, 100 gives 90, 300 gives 270 and 316
		// gives 0; values below 0 or from 360 up match no range and give 0.
		int o = 0;
		if(degrees > 315 && degrees < 360 
			|| degrees >= 0 && degrees <= 45){
			o = 0;
		}else if(degrees > 45 && degrees <= 135){
			o = 90;
		}else if(degrees > 135 && degrees <= 225){
			o = 180;
		}else if(degrees > 225 && degrees <= 315){
			o = 270;
		}
		return o;
	}
	
	//custom method - updating flags
	final void updateLensFacing() {
		//find facing
		if (cameraDetector.hasBackCamera()) lensFacing = CameraCharacteristics.LENS_FACING_BACK;
		else if (cameraDetector.hasFrontCamera()) lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
		
		//set up camera view by facing
		setupCameraViewByFacing();
	}
	/**
	 * Loads the profile for the current facing, sizes the preview to the screen and replaces the
	 * TextureView.
	 */
	@TargetApi(21)
	final void setupCameraViewByFacing() {
		//find camera
		CameraProfile cameraProfile = null;
		if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
			cameraProfile = cameraDetector.getBackCamera();
		}else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
			cameraProfile = cameraDetector.getFrontCamera();
		}
		
		//Log
		AppLogger.log("CheckFacing", "setupCamViewByFacing()...mLensFacing = "
				+ ((lensFacing==CameraCharacteristics.LENS_FACING_BACK)?"Facing Back":"Facing Front")
		);
		
		//check camera
		if (cameraProfile == null) return;
		
		//if flash available?
		flashButton.setVisibility(cameraProfile.isFlashAvailable()?View.VISIBLE:View.GONE);
		
		//create preview layout
		DisplayMetrics shownDispMetrics = resources.getDisplayMetrics();
		int screenWidth = shownDispMetrics.widthPixels;
		// The ad height is subtracted except in the pro version, so the preview fits above the ad.
		int adHeight = activityCallback.isProVersion()?0
				:resources.getDimensionPixelSize(R.dimen.ad_dimen);
		int screenHeight = shownDispMetrics.heightPixels - adHeight;
		// The aspect-fitted size becomes the view size; preview and picture sizes come from the
		// same profile.
		Size aspectRatio = cameraProfile.getAspectFittedSize(screenWidth, screenHeight);
		previewSize = cameraProfile.getPreviewSize(aspectRatio.getWidth(), aspectRatio.getHeight());
		captureSize = cameraProfile.getPictureSize();
		// Any earlier TextureView is removed, so each call leaves exactly one.
		if (previewLayout.getChildCount() > 0) previewLayout.removeAllViews();
		textureView = new TextureView(context);
		FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(aspectRatio.getWidth(), aspectRatio.getHeight());
		// Centers the view: on a 1080x1800 area with a 1080x1440 view the margins are left 0 and
		// top 180.
		previewParams.setMargins((screenWidth-aspectRatio.getWidth())/2, (screenHeight-aspectRatio.getHeight())/2, 0, 0);
		// The new view's surface listener starts setup once its surface becomes available.
		textureView.setSurfaceTextureListener(surfaceListener);
		previewLayout.addView(textureView, previewParams);
	}
	
	//custom method - commom toast and dialog
	final void showCaptureFailToast() {
		// As with the stop variant, any earlier toast is cancelled so only the newest is visible.
		if (toast != null) toast.cancel();
		toast = Toast.makeText(context,
				R.string.warning_toast__fail_to_catch_image,
				Toast.LENGTH_SHORT);
		toast.show();
		
		//enable focusing by touching the preview again
		if (previewLayout != null) setPreviewClickListener(tapFocusListener);
	}
}
