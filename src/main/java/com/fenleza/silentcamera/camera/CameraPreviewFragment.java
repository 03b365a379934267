/*
 * Runs the android.hardware.Camera preview screen as a support Fragment. onViewCreated builds the
 * shutter, stop, zoom, flash, action-bar and countdown widgets and gives each listener this
 * fragment; it also creates a MainHandler for results and a CameraHandler on its own looper
 * thread. While the fragment is live, initCameraIfReady either posts OPEN_CAMERA to the camera
 * thread or asks CameraConfig once for data initialization, after which onDataInitialized picks
 * the facing and posts OPEN_CAMERA itself. saveImage writes the cached NV21 frame as a JPEG into
 * the DocumentFile or File the host activity provides and reports to the MainHandler. onPause
 * releases the camera and preview view; onDestroy quits the camera looper and releases
 * CameraConfig.
 */
package com.fenleza.silentcamera.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdView;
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
import com.fenleza.common.media.ViewUtils;
import com.fenleza.common.widget.CameraPreviewView;
import com.fenleza.common.widget.CommonSeekBar;
import com.fenleza.ribbon.RibbonDrawable;
import com.fenleza.silentcamera.R;
import com.fenleza.silentcamera.camera2.CameraConfig;
import com.fenleza.silentcamera.host.ActivityHost;
import com.fenleza.silentcamera.host.CameraShutterHost;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Most fields are package-private, and the listener and handler objects created here each receive
 * this fragment, which gives them direct access to that shared state.
 */
public class CameraPreviewFragment extends android.support.v4.app.Fragment {
    final static Object sLock = new Object();

    /**
     * Live variables
     */
    CameraShutterHost cameraListener = null;
    /**
     * pictureListener is the host activity when it implements ActivityHost; saveImage asks it for
     * the save target, and updateAdView asks it for pro and billing state.
     */
    ActivityHost pictureListener = null;
    Context context = null;
    CameraConfig cameraHelper = null;
    FrameLayout previewLayout = null;
    CameraPreviewView previewView = null;
    private ViewFlipper shutterFlipper = null;
    private ImageView stopButton = null;
    ShutterDrawable shutterIcon = null;
    ToggleSelector stopIcon = null;
    /**
     * resultHandler receives the save results from saveImageToFile and saveImageToDocFile;
     * cameraHandler, built in onViewCreated on its own looper thread, receives OPEN_CAMERA.
     */
    MainHandler resultHandler = null;
    CameraHandler cameraHandler = null;
    /**
     * Holds the frame waiting to be saved, read as NV21 of frameWidth by frameHeight; both save
     * methods set it to null once they reach a non-null target, whether or not the write
     * succeeded.
     */
    byte[] frameData = null;
    Camera camera = null;
    /**
     * isActivityLive is true only between onResume and onPause. hasDataInit becomes true in
     * onDataInitialized. isDataInitializing stops initCameraIfReady from calling requestDataInit
     * again while a request is pending.
     */
    private boolean
        isActivityLive = false,
        hasDataInit = false, isDataInitializing = false;
    private Toast toast = null;
    ImageView countdownLabel = null;
    TextBubbleIcon countdownIcon = null;

    //Touch Focus
    PointerIcon pointer = null;
    boolean isFocusing = false;

    /**
     * UI Fixed values
     */
    int deviceRotation = 0, screenRotation = 0;
    /**
     * Created on the first onResume, then enabled on each resume and disabled on each pause.
     */
    private DeviceOrientationListener orientationListener = null;

    /**
     * Icons
     */
    FrameIcon continuousIcon = null;
    StarBorderIcon imageViewerIcon = null;
    ItalicLetterIcon infoIcon = null;
    FolderFillIcon folderIcon = null;

    boolean isSnapEnabled = true;
    ShootCountDrawable shootCountIcon = null;
    /**
     * saveImageToFile maps this value to an EXIF orientation; only 0, 90, 180 and 270 produce a
     * tag.
     */
    int captureRotation = 0;
    View rightActionBar = null;
    /**
     * Back by default; onDataInitialized switches it to front when only a front camera exists. It
     * selects the zoom limits in updateZoomBar and the 90/270 EXIF mapping in saveImageToFile.
     */
    int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Size of frameData; the YuvImage and the full-frame crop rectangle both take these values, so
     * they must match the buffer.
     */
    int frameWidth = 0, frameHeight = 0;
    View leftActionBar = null;
    ImageView flashButton = null;
    SnapIntervalDrawable snapIntervalIcon = null;
    ToggleIconDrawable flashIcon = null;

    /**
     * Event listener
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // Each host reference is kept only when the attached activity implements that interface;
        // otherwise it stays null.
        cameraListener = context != null && CameraShutterHost.class.isInstance(context) ? (CameraShutterHost) context : null;
        pictureListener = context != null && ActivityHost.class.isInstance(context) ? (ActivityHost) context : null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_camera_preview, container, false);
    }

    /**
     * The current shoot-count (= # of pictures has been saved)
     */
    int savedCount = 0, missedFrames = 0;
    /**
     * Builds the helpers and widgets in order: context and CameraConfig first, then screen
     * rotation, the two handlers, and finally the widgets that use them. Opening the camera is
     * left to initCameraIfReady.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    	/*
    	 * Variable initializing
    	 */
        context = getActivity();
        // CameraConfig must exist before onDataInitialized or updateZoomBar run, because both
        // query it for camera availability and zoom limits.
        cameraHelper = new CameraConfig(context);
        //listener
        cameraHelper.setListener(new TimerFinishListener(this));

        // Screen orientation initialize
        switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
            // screenRotation holds the reverse of the display rotation in degrees, with 0 stored
            // as 360: ROTATION_90 gives 270 and ROTATION_270 gives 90. Any other value keeps the
            // previous one.
            case Surface.ROTATION_0:
                screenRotation = 360;
                break;
            case Surface.ROTATION_90:
                screenRotation = 270;
                break;
            case Surface.ROTATION_180:
                screenRotation = 180;
                break;
            case Surface.ROTATION_270:
                screenRotation = 90;
                break;
        }

    	/*
    	 * Widgets initializing
    	 */

        // Initialize the 2 handlers
        resultHandler = new MainHandler(this);
        // Camera messages run on their own looper thread so opening the camera does not block the
        // UI thread; the looper is quit again in onDestroy().
        HandlerThread handlerThread = new HandlerThread("CAMERA_HANDLER");
        // The thread must be started before getLooper, which waits for a running thread to prepare
        // its looper and returns null if the thread is not alive.
        handlerThread.start();
        cameraHandler = new CameraHandler(this, handlerThread.getLooper());
        // Initialize the shutter and stop buttons
        initShutterButtons(view);

        previewLayout = (FrameLayout) view.findViewById(R.id.camera_preview_view__preview_layout);
        // Touches on the preview area go to TouchFocusListener, which gets this fragment. The
        // pointer drawable made below is shown in focus_icon and hidden on pause.
        previewLayout.setOnTouchListener(new TouchFocusListener(this));

        pointer = new PointerIcon();
        ImageView focusIcon = (ImageView) view.findViewById(R.id.focus_icon);
        focusIcon.setImageDrawable(pointer);

        shootCountIcon = new ShootCountDrawable();
        ImageView shootCount = (ImageView) view.findViewById(R.id.shoot_count);
        shootCount.setImageDrawable(shootCountIcon);

        initActionBar(view);
        initZoomBar(view);

        leftActionBar = view.findViewById(R.id.left_action_bar);
        snapIntervalIcon = new SnapIntervalDrawable();
        ImageView snapIntervalButton = (ImageView) view.findViewById(R.id.btn_snap_interval);
        snapIntervalButton.setImageDrawable(snapIntervalIcon);
        snapIntervalButton.setOnClickListener(new SecondaryClickListener(this));
        flashButton = (ImageView) view.findViewById(R.id.btn_flash);
        flashIcon = new ToggleIconDrawable();
        flashButton.setImageDrawable(flashIcon);
        flashButton.setOnClickListener(new OldFlashClickListener(this));

        countdownLabel = (ImageView) view.findViewById(R.id.countdown_label);
        countdownIcon = new TextBubbleIcon();
        countdownLabel.setImageDrawable(countdownIcon);

    	/*
    	 * data initializing
    	 */
        hasDataInit = false;
        // Clearing both flags means the first initCameraIfReady call after resume requests data
        // initialization again, even for a recreated view.
        isDataInitializing = false;
    }
    @Override
    public void onDestroy() {
        // Teardown runs in this order: the ad, the camera looper, the cached frame, any open save
        // stream, then CameraConfig.
        if (adView != null)
            adView.destroy();

        // Quitting ends the CAMERA_HANDLER thread; messages still queued there, such as an
        // OPEN_CAMERA, are dropped without running.
        if (cameraHandler!=null && cameraHandler.getLooper()!=null)
            cameraHandler.getLooper().quit();
        frameData = null;

        // Close errors are only printed, so the rest of the teardown still runs.
        if (outputStream!=null)
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (cameraHelper != null)
            cameraHelper.release();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();

    	/*
    	 * Assisted event
    	 */
        isActivityLive = false;
        isFocusing = false;

        //widgets
        if (toast!=null)
            toast.cancel();
        // The preview view is detached from the camera and removed from the layout before the
        // camera is released; setting it to null leaves no stale view for the next open.
        try {
            if (previewView != null) {
                previewView.setCamera(null, 0, 0);
                previewLayout.removeView(previewView);
                previewView = null;
            }
        }catch(Exception e) {e.printStackTrace();}

        // camera
        if (camera != null) {
            // A stopPreview failure is only logged, so release() still runs and the field is
            // cleared. With camera null, initCameraIfReady will post OPEN_CAMERA again.
            try {
                camera.stopPreview();
            } catch(Exception e) {
                AppLogger.log("CheckCamera", "stopPreview fail, e = "+e);
            }
            camera.release();
            camera = null;
        }
        // rotation listener
        if (orientationListener != null) {
            orientationListener.disable();
        }

        //Button-Flash-Level
        if (flashIcon != null && flashIcon.getLevel()<=1) {
            flashButton.setImageLevel(0);
        }

        //Button-Focus
        if (pointer != null) {
            pointer.hide();
        }

        isFocusing = false;
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();

        // Setting this flag does not open the camera; initCameraIfReady does that, and it returns
        // early until the flag is true.
        isActivityLive = true;

        // The listener is created once, at the normal sensor rate, and reused on later resumes.
        if (orientationListener == null) {
            orientationListener = new DeviceOrientationListener(this, context, SensorManager.SENSOR_DELAY_NORMAL);
        }
        orientationListener.enable();
    }
	/*
	 * Opens the camera once the data is initialized and the fragment is live;
	 * otherwise starts the data initializing (only once at a time).
	 */
    public void initCameraIfReady() {
        AppLogger.log("CheckCam",
            "onWindowFocusChanged()"
			    +"...mIsActivityLive = "+isActivityLive
			    +", mHasDataInit = "+hasDataInit
			    +", mIsDataInitializing = "+isDataInitializing
			    +", mCamera = "+camera);

        // Outcomes: not live, nothing happens; data ready with no camera, OPEN_CAMERA is posted to
        // the camera thread; data ready with a camera open, nothing happens; data not ready,
        // requestDataInit runs once, and later calls do nothing until onDataInitialized clears
        // isDataInitializing.
        if (!isActivityLive)
            return;

        if (hasDataInit) {
            if (camera == null){
                AppLogger.log("open camera...");
                cameraHandler.sendMessage(Message.obtain(cameraHandler, CameraHandler.OPEN_CAMERA));
            }
        } else {
            if(!isDataInitializing) {    //avoid re-entrant problem
                AppLogger.log("dataInit()...");
                isDataInitializing = true;

                // hasDataInit stays false until onDataInitialized runs, so this branch never opens
                // the camera itself.
                cameraHelper.requestDataInit();
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ads helper
     */
    private AdView adView = null;
    HouseIcon upgradeIcon = null;
    private ImageView upgradeButton = null;
    /**
     * Needs the fragment view, so it only works after onCreateView. The AdView is looked up and
     * set up again on every call. The upgrade button shows only when the app is not pro and
     * billing is ready; its icon and click listener are attached the first time it is shown.
     */
    public void updateAdView() {
        View root = getView();
        adView = (AdView) root.findViewById(R.id.adView);
        AdHelper.setupAdView(pictureListener.isProVersion(), adView);
        if(pictureListener.isProVersion() || !pictureListener.isBillingReady()){
            if (upgradeButton != null) {
                upgradeButton.setVisibility(View.GONE);
            }
        } else {
            if (upgradeIcon == null) {
                upgradeIcon = new HouseIcon();
            }
            if (upgradeButton == null) {
                upgradeButton = (ImageView) root.findViewById(R.id.btn_upgrade);
                upgradeButton.setImageDrawable(upgradeIcon);
                upgradeButton.setOnClickListener(new PrimaryClickListener(this));
            }
            upgradeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * UI
     */
    View zoomBar = null;
    IconStateSelector zoomInIcon = null,
                      zoomOutIcon = null;
    CommonSeekBar zoomSeekBar = null;
	/*
	 * Zoom helper function
	 */
    private void initZoomBar(View root) {
        zoomBar = root.findViewById(R.id.zoom_bar);

        // Zoom-in icons use PlusMinusIcon(0) and zoom-out icons use PlusMinusIcon(1), one per
        // state; both buttons get the same circle backgrounds.
        zoomInIcon = new IconStateSelector(
                new PlusMinusIcon(0),
                new PlusMinusIcon(0),
                new PlusMinusIcon(0),
                0.6f, 0.51000005f, 0.6f
        );
        zoomOutIcon = new IconStateSelector(
                new PlusMinusIcon(1),
                new PlusMinusIcon(1),
                new PlusMinusIcon(1),
                0.6f, 0.51000005f, 0.6f
        );

        ImageView zoomInButton = (ImageView) root.findViewById(R.id.btn_zoom_in);
        ViewUtils.setBackground(zoomInButton, new IconStateSelector(
				new CircleIcon(0xee555555),
				new CircleIcon(0xff46659e),
				new CircleIcon(0xff46659e),
				1.0f, 1.0f, 1.0f
        ));
        zoomInButton.setImageDrawable(zoomInIcon);
        // Zoom in, zoom out and the seek bar each get their own listener holding this fragment;
        // the bar's range is set later by updateZoomBar.
        zoomInButton.setOnClickListener(new ProgressIncrementClickListener(this));

        ImageView zoomOutButton = (ImageView) root.findViewById(R.id.btn_zoom_out);
        ViewUtils.setBackground(zoomOutButton, new IconStateSelector(
                new CircleIcon(0xee555555),
                new CircleIcon(0xff46659e),
                new CircleIcon(0xff46659e),
                1.0f, 1.0f, 1.0f
                ));
        zoomOutButton.setImageDrawable(zoomOutIcon);
        zoomOutButton.setOnClickListener(new OldZoomOutClickListener(this));

        zoomSeekBar = (CommonSeekBar) root.findViewById(R.id.zoom_seek_bar);
        zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
    }
    /**
     * Any facing other than back is handled as front. When the facing supports zoom, the bar is
     * shown, its maximum is set to that camera's max zoom and its position is reset to 0; a back
     * camera reporting 30 gets a bar with max 30 at 0. Otherwise the bar is hidden.
     */
    final void updateZoomBar() {
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            if (cameraHelper.isBackZoomSupported()) {
                zoomBar.setVisibility(View.VISIBLE);
                zoomSeekBar.setMaxProgress(cameraHelper.getBackMaxZoom());
                zoomSeekBar.setProgress(0);
            } else {
                zoomBar.setVisibility(View.GONE);
            }
        } else {
            if (cameraHelper.isFrontZoomSupported()) {
                zoomBar.setVisibility(View.VISIBLE);
                zoomSeekBar.setMaxProgress(cameraHelper.getFrontMaxZoom());
                zoomSeekBar.setProgress(0);
            } else {
                zoomBar.setVisibility(View.GONE);
            }
        }
    }
    /*
	 * Camera changer helper function
	 */
    private boolean canSwitchCamera = false;
    MarkerIcon cameraChangerIcon = null;
    private ImageView cameraChangerButton = null;
    /**
     * Does nothing unless both cameras exist. The icon and button are created once, but the click
     * listener is replaced on each call. The icon turns opposite to the device: deviceRotation 90
     * gives rotation -90.
     */
    private void updateCameraChanger() {
        if (canSwitchCamera) {
            if (cameraChangerIcon == null) {
                cameraChangerIcon = new MarkerIcon();
            }
            if (cameraChangerButton == null) {
                View root = getView();
                cameraChangerButton = (ImageView) root.findViewById(R.id.btn_camera_changer);
                cameraChangerButton.setImageDrawable(cameraChangerIcon);
            }
            cameraChangerButton.setVisibility(View.VISIBLE);
            cameraChangerButton.setOnClickListener(new CameraSwitchClickListener(this));

            cameraChangerIcon.setRotation(-deviceRotation);
            cameraChangerIcon.invalidateSelf();
        }
    }//updateCameraChanger()

    /**
     * Header bar buttons
     */
    private void initActionBar(View root) {
        rightActionBar = root.findViewById(R.id.right_action_bar);

        //Button-Info
        ImageView infoButton = (ImageView) root.findViewById(R.id.btn_info);
        infoIcon = new ItalicLetterIcon();
        infoIcon.setScale(0.9f);
        infoButton.setImageDrawable(infoIcon);
        infoButton.setOnClickListener(new PanelClickListener(this));

        //Button-Continuous
        ImageView continuousButton = (ImageView) root.findViewById(R.id.btn_continuous_shooting);
        continuousIcon = new FrameIcon();
        continuousButton.setImageDrawable(continuousIcon);
        continuousButton.setOnClickListener(new StartPreviewClickListener(this));

        //Button-Dir-Change
        ImageView folderPickerButton = (ImageView) root.findViewById(R.id.btn_folder_picker);
        folderIcon = new FolderFillIcon();
        folderIcon.setScale(0.9f);
        folderPickerButton.setImageDrawable(folderIcon);
        folderPickerButton.setOnClickListener(new PanelToggleClickListener(this));

        //Button-Picture Viewer
        ImageView imageViewerButton = (ImageView) root.findViewById(R.id.btn_image_viewer);
        imageViewerIcon = new StarBorderIcon();
        imageViewerIcon.setScale(0.85f);
        imageViewerButton.setImageDrawable(imageViewerIcon);
        imageViewerButton.setOnClickListener(new PanelHideClickListener(this));

        // Hide folder picker on API 19 and 20
        int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel==Build.VERSION_CODES.KITKAT || apiLevel==Build.VERSION_CODES.KITKAT_WATCH) {
            folderPickerButton.setVisibility(View.GONE);
            //Assign Weight 2 To Image Viewer Button
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewerButton.getLayoutParams();
            lp.weight = 2;
            imageViewerButton.setLayoutParams(lp);
        }
    }

    /**
     * shutter buttons
     */
    private void initShutterButtons(View root) {
        /*
         * Shutter button...
        */
        final ImageView shutterBackground = (ImageView) root.findViewById(R.id.camera_preview_view__take_button_background);
        RibbonDrawable ribbonIcon = new RibbonDrawable();
        shutterBackground.setImageDrawable(ribbonIcon);

        //Button-Shutter
        ImageView shutter = (ImageView) root.findViewById(R.id.btn_shutter);
        shutterIcon = new ShutterDrawable();
        shutter.setImageDrawable(shutterIcon);
        // Shutter presses go to TakePictureClickListener and stop presses go to
        // StopPreviewClickListener; showFailToastAndStop and onStopPressed reach the latter
        // through performClick.
        shutter.setOnClickListener(new TakePictureClickListener(this));

        //Button-Stop
        stopButton = (ImageView) root.findViewById(R.id.btn_stop);
        stopIcon = new ToggleSelector();
        stopButton.setImageDrawable(stopIcon);
        stopButton.setOnClickListener(new StopPreviewClickListener(this));

        /*
		 * flipper...
		 */
        shutterFlipper = (ViewFlipper) root.findViewById(R.id.shutter_flipper);
    }
    /**
     * Acts only when a child other than 0 is shown. showNext wraps past the last child, so with
     * two children this returns to child 0; flipRight below acts only when child 0 is shown.
     */
    public void flipLeft() {
        if (shutterFlipper.getDisplayedChild() != 0) {
            // set the required Animation type to the ViewFlipper
            shutterFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.common__animation_leftward_in));
            shutterFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.common__animation_leftward_out));
            // Show The Next Screen
            shutterFlipper.showNext();
        }
    }
    public void flipRight() {
        if (shutterFlipper.getDisplayedChild() == 0) {
            // set the required Animation type to the ViewFlipper
            shutterFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.common__animation_rightward_in));
            shutterFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.common__animation_rightward_out));
            // Show The Next Screen
            shutterFlipper.showNext();
        }
    }

    /*
	 * Data-initializing result callback
	 */
    final void onDataInitialized() {
        // Facing choice: both cameras gives back with switching allowed; only front gives front
        // with the flash button hidden; only back gives back; none means no camera is opened.
        boolean hasFrontCamera = cameraHelper.isFrontCameraAvailable(),
                hasBackCamera = cameraHelper.isBackCameraAvailable();
        boolean hasOneCameraAtLeast = true;
        if(hasFrontCamera && hasBackCamera) {
            canSwitchCamera = true;
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            canSwitchCamera = false;
            if(hasFrontCamera && !hasBackCamera) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                flashButton.setVisibility(View.GONE);
            } else if(!hasFrontCamera && hasBackCamera) {
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            } else {
                hasOneCameraAtLeast = false;
            }
        }

        // Mark data as initialized and open the camera
        isDataInitializing = false;
        hasDataInit = true;
        // hasDataInit becomes true even with no camera, so later initCameraIfReady calls post
        // OPEN_CAMERA instead of requesting data again.
        if(hasOneCameraAtLeast) {
            updateCameraChanger();
            cameraHandler.sendMessage(Message.obtain(cameraHandler, CameraHandler.OPEN_CAMERA));
        }
    }
    /**
     * Cancelling the previous toast makes repeated failures replace the message instead of
     * queueing up.
     */
    final void showFailToast() {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(context, R.string.warning_toast__fail_to_catch_image, Toast.LENGTH_SHORT);
        toast.show();
    }
    final void showFailToastAndStop() {
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(context, R.string.warning_toast__fail_to_catch_image, Toast.LENGTH_SHORT);
        toast.show();

        // performClick runs the stop button's listener just as a user tap would.
        stopButton.performClick();
    }
    /**
     * Image saving stuff...
     */
    private OutputStream outputStream = null;
    /**
     * The host may return a DocumentFile or a File. For null or any other type nothing is written,
     * frameData is kept and no message reaches resultHandler.
     */
    public void saveImage(boolean isContinuousMode) {
        Object saveDir = pictureListener.createSaveTarget();
        if (saveDir != null) {
            if (android.support.v4.provider.DocumentFile.class.isInstance(saveDir)) {
                saveImageToDocFile((android.support.v4.provider.DocumentFile) saveDir, isContinuousMode);
            } else if (File.class.isInstance(saveDir)) {
                saveImageToFile((File) saveDir, isContinuousMode);
            }
        }
    }
    /**
     * Writes frameData as a JPEG through the ContentResolver. For any non-null doc, whatever
     * happens with the stream, frameData is cleared and exactly one message goes to resultHandler.
     */
    public void saveImageToDocFile(android.support.v4.provider.DocumentFile doc, boolean isContinuousMode) {
        AppLogger.log("CheckSave", "saveImgDocFile()...");

        if (doc!=null) {
            outputStream = null;
            boolean saved = false;
            Activity activity = getActivity();

            // If the stream cannot be opened, outputStream stays null: nothing is written or
            // scanned, but the frame is still dropped and the result message is still sent.
            try {
                outputStream = new BufferedOutputStream(
                        activity.getContentResolver().openOutputStream(doc.getUri()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (outputStream != null) {
                //write file
                if (frameData != null) {
                    // compressToJpeg reads frameData as NV21 of frameWidth by frameHeight and,
                    // since the rectangle spans the whole frame, encodes all of it at quality 100.
                    YuvImage yuvImage = new YuvImage(frameData, ImageFormat.NV21, frameWidth, frameHeight, null);
                    Rect rect = new Rect(0, 0, frameWidth, frameHeight);

                    try {
                        saved = yuvImage.compressToJpeg(rect, 100, outputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Closing flushes the buffer; a failure here marks the shot unsaved because the
                // bytes may not have reached the file.
                try {
                    outputStream.close();
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                }

                // Only a successful save asks the media scanner to index the document.
                if (saved) activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, doc.getUri()));
            }

            // Release cached data from memory
            frameData = null;

            //after save
            if (isContinuousMode) {
                // Continuous mode counts a saved shot and sends 109; single shots send 104, here
                // with no path.
                if (saved) savedCount++;
                resultHandler.sendMessage(Message.obtain(resultHandler, MainHandler.ON_READY_PREVIEW_FOR_INTERVAL_PICTURES));
            } else {
                resultHandler.sendMessage(Message.obtain(resultHandler, MainHandler.ON_IMAGE_SAVED, null));
            }
        }
    }
    /**
     * Follows the same flow as saveImageToDocFile for a plain File and adds an EXIF orientation
     * step; a single shot reports the file path only when saved is true.
     */
    public void saveImageToFile(File f, boolean isContinuousMode) {
        AppLogger.log("CheckSave", "saveImgFile()...");

        if (f!=null) {
            outputStream = null;

            try {
                // A FileNotFoundException leaves the stream and path null, so nothing is written,
                // no EXIF or scan step runs, and a single shot reports null.
                outputStream = new BufferedOutputStream(new FileOutputStream(f));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            String path = null;
            boolean saved = false;
            if (outputStream != null) {
                // Write the file and scan
                path = f.getPath();

                if (frameData != null) {
                    YuvImage yuvImage = new YuvImage(frameData, ImageFormat.NV21, frameWidth, frameHeight, null);
                    Rect rect = new Rect(0, 0, frameWidth, frameHeight);

                    try {
                        saved = yuvImage.compressToJpeg(rect, 100, outputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    outputStream.close();
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                }

                //Exif data stuff...
                try {
                    // Orientation is written only when the JPEG has none. captureRotation picks
                    // the tag, with 90 and 270 swapped for the front camera: 90 gives ROTATE_90 on
                    // the back camera but ROTATE_270 on the front. Any other rotation sets no tag
                    // but still calls saveAttributes. An IOException skips only the EXIF step and
                    // leaves saved unchanged.
                    ExifInterface exif = new ExifInterface(path);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    if (orientation == ExifInterface.ORIENTATION_UNDEFINED) {
                        switch (captureRotation) {
                            case 0: {
                                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                                break;
                            }
                            case 90: {
                                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                                } else {
                                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
                                }
                                break;
                            }
                            case 180: {
                                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
                                break;
                            }
                            case 270: {
                                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
                                } else {
                                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                                }
                                break;
                            }
                        }//switch (captureRotation)
                        exif.saveAttributes();
                    }//if
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (saved) context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + path)));
            }//if (outputStream != null)
            // Release cached data from memory
            frameData = null;

            //after save
            if (isContinuousMode) {
                if (saved) savedCount++;
                resultHandler.sendMessage(Message.obtain(resultHandler, MainHandler.ON_READY_PREVIEW_FOR_INTERVAL_PICTURES));
            } else {
                // The handler gets null for a failed single shot.
                resultHandler.sendMessage(Message.obtain(resultHandler, MainHandler.ON_IMAGE_SAVED, saved ? path : null));
            }
        }//if (f!=null)
    }//saveImageToFile()
    //Round values to 4 direction (0, 90, 180 and 270)
    public static int roundToQuadrant(int deviceOrientation) {
        // Bands: 0 to 45 and 316 to 359 give 0, 46 to 135 give 90, 136 to 225 give 180, and 226 to
        // 315 give 270; for example, 200 gives 180 and 316 gives 0. Negative values and values of
        // 360 or more match no band and return 0.
        int result = 0;	//if the difference is not over 45 degree;
        if((deviceOrientation>315 && deviceOrientation<360)
                || (deviceOrientation>=0 && deviceOrientation<=45)) {
            result = 0;
        } else if(deviceOrientation>45 && deviceOrientation<=135) {
            result = 90;
        } else if(deviceOrientation>135 && deviceOrientation<=225) {
            result = 180;
        } else if(deviceOrientation>225 && deviceOrientation<=315) {
            result = 270;
        }
        return result;
    }

    //#sub-routine
    public void onStopPressed() {
        // While child 0 of the flipper is shown, dialog 111 opens; on any other child the stop
        // button is clicked as if tapped.
        if (shutterFlipper.getDisplayedChild() != 0) {
            stopButton.performClick();
        } else {
            showDialog(111);
        }
    }
    void showDialog(int id) {
        showDialogWithArgs(id, null);
    }
    /**
     * All dialogs share the tag DialogTag, and the old one is removed in the same transaction that
     * adds the new one, so showing a dialog replaces the current one.
     */
    private void showDialogWithArgs(int id, Bundle args) {
        // Remove any currently showing dialog in the same transaction
        // that shows the new one.
        android.support.v4.app.FragmentManager fm = getFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        android.support.v4.app.Fragment prev = fm.findFragmentByTag("DialogTag");
        if (prev != null) {
            ft.remove(prev);
        }

        final Bundle localArgs = new Bundle();
        if (args != null) {
            localArgs.putAll(args);
        }
        // The id is put after args are copied, so a DialogId key in args is overwritten.
        localArgs.putInt("DialogId", id);

        // Create and show the dialog.
        OldCameraDialogFragment newFragment = OldCameraDialogFragment.newInstance(localArgs);
        // show adds the dialog to ft and commits the transaction.
        newFragment.show(ft, "DialogTag");
    }
    /**
     * Removes the dialog under DialogTag in its own transaction; nothing happens when none is
     * shown.
     */
    final void dismissDialog() {
        android.support.v4.app.FragmentManager fm = getFragmentManager();
        android.support.v4.app.Fragment prev = fm.findFragmentByTag("DialogTag");
        if (prev != null) {
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            ft.remove(prev);
            ft.commit();
        }
    }
}
