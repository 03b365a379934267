/*
 * Finds, with the legacy Camera API, the first front and first back camera ids plus each one's
 * largest preview size and zoom support, and caches them in static fields and preferences so
 * cameras are opened only until one full probe succeeds. All instances share that static state:
 * the first constructor creates the app context, preferences, a background HandlerThread with its
 * ConfigHandler and the listener list, and the last release quits the looper. dataInit loads the
 * stored values or probes and stores them, then notifies every registered DataInitCallback;
 * requestDataInit posts ConfigHandler.INIT_DATA to that handler.
 */
package com.fenleza.silentcamera.camera2;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.HandlerThread;
import android.os.Message;

import com.fenleza.common.media.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraConfig {
	
	//Singletons:
	static private Object lock = new Object();
	static private int sReferenceCount = 0;
	static private Context sAppContext = null;
	static private ConfigHandler sHandler = null;
	static private SharedPreferences sPrefs = null;
	static private ArrayList sListeners = null;

	//Cached camera details:
	static private boolean sFrontCameraAvailable = false;
	static private int sFrontCameraId = 0;
	static private int sFrontPreviewWidth = 0;
	static private int sFrontPreviewHeight = 0;
	static private boolean sFrontZoomSupported = false;
	static private int sFrontMaxZoom = 0;

	static private boolean sBackCameraAvailable = false;
	static private int sBackCameraId = 0;
	static private int sBackPreviewWidth = 0;
	static private int sBackPreviewHeight = 0;
	static private boolean sBackZoomSupported = false;
	static private int sBackMaxZoom = 0;
	
	/**
	 * Reference-counted; the first instance sets up the shared state.
	 * @param context
	 */
	public CameraConfig(Context context){
		
		synchronized(lock){
			// The post-increment compares the old value, so only the constructor that finds the
			// count at 0 does the setup below.
			if(sReferenceCount++ == 0){
				
				//Singletons:
				try {
					// Falls back to the application context when the package context cannot be
					// created.
					sAppContext = context.createPackageContext(context.getApplicationInfo().packageName, Context.CONTEXT_INCLUDE_CODE);
				}
				catch (Exception e) {
					sAppContext = context.getApplicationContext();
				}
				
				sPrefs = context.getSharedPreferences("Cam920Prefs", Context.MODE_PRIVATE);
				
				final HandlerThread thread = new HandlerThread("SilentCamera22BkgThread");
				thread.start();

				sHandler = new ConfigHandler(this, thread.getLooper());
				sListeners = new ArrayList();
				
			}
		}
	}
	
	public void release(){

		synchronized(lock){
			sReferenceCount --;
			// At zero the listeners are dropped and the looper quits, ending the background
			// thread; sHandler becomes null, so requestDataInit must not be called again until a
			// new instance is constructed.
			if(sReferenceCount == 0){
				
				if (sListeners != null) {
					sListeners.clear();
				}
				if (sHandler != null) {
					if (sHandler.getLooper() != null) {
						sHandler.getLooper().quit();
					}
					sHandler = null;
				}
				
			}
		}
	}
	
	public void dataInit(){
		AppLogger.log("dataInit()...");

		// The flag is written only by a full detectCameras pass, so once it is set every later run
		// loads the stored values without opening a camera.
		if(sPrefs.getBoolean("hasDataEverInit", false)){
			loadPreferences();
		}else{
			SharedPreferences.Editor editor = sPrefs.edit();
			// detectCameras sets the flag only when every camera was probed; if probing throws
			// part way, the next run probes again.
			detectCameras(editor);
			// commit writes synchronously and also stores whatever detectCameras put before a
			// failure, just without the flag.
			editor.commit();
		}

		// Listeners are called under lock so setListener cannot change the list mid-iteration; the
		// cast holds because setListener adds only DataInitCallback values.
		synchronized(lock){
			if(sListeners != null){
				for (DataInitCallback pick : (ArrayList<DataInitCallback>)sListeners) {
					pick.onDataInitialized();
				}
			}
		}
	}

	/*
	 * Load previously stored details:
	 */
	private void loadPreferences()
	{
		// Values for a camera marked absent keep what they held before (false or 0 in a fresh
		// process), and max zoom is read only when zoom is flagged supported. A key stored with
		// another type throws ClassCastException, caught below, leaving the later fields
		// unchanged.
		try{
			sFrontCameraAvailable = sPrefs.getBoolean("isFFS", false);
			if(sFrontCameraAvailable)
			{
				sFrontCameraId = sPrefs.getInt("FFI", 0);
				sFrontPreviewWidth = sPrefs.getInt("FFPW", 0);
				sFrontPreviewHeight = sPrefs.getInt("FFPH", 0);
				sFrontZoomSupported = sPrefs.getBoolean("isFFZS", false);
				if(sFrontZoomSupported) {
					sFrontMaxZoom = sPrefs.getInt("FFMZI", 0);
				}
			}
			sBackCameraAvailable = sPrefs.getBoolean("isFBS", false);
			if(sBackCameraAvailable)
			{
				sBackCameraId = sPrefs.getInt("FBI", 0);
				sBackPreviewWidth = sPrefs.getInt("FBPW", 0);
				sBackPreviewHeight = sPrefs.getInt("FBPH", 0);
				sBackZoomSupported = sPrefs.getBoolean("isFBZS", false);
				if(sBackZoomSupported) {
					sBackMaxZoom = sPrefs.getInt("FBMZI", 0);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/*
	 * Get camera details and store in sharedpreferences.
	 */
	private void detectCameras(SharedPreferences.Editor editor){
		// The first camera of each facing wins, so with ids 0 back, 1 front, 2 back the result is
		// back 0, front 1.
		try{
			sFrontCameraAvailable = false;
			sBackCameraAvailable = false;
			int numberOfCameras = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

			for (int id = 0; id < numberOfCameras; id++) {
				Camera.getCameraInfo(id, cameraInfo);
				if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
					if(!sFrontCameraAvailable){
						sFrontCameraAvailable = true;
						sFrontCameraId = id;
					}
				}else if(cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK){
					if(!sBackCameraAvailable){
						sBackCameraAvailable = true;
						sBackCameraId = id;
					}
				}
			}
			editor.putBoolean("isFFS", sFrontCameraAvailable);
			editor.putBoolean("isFBS", sBackCameraAvailable);
			// Both ids are written even for a missing camera, holding 0 or an earlier value;
			// loadPreferences ignores them when the matching availability flag is false.
			editor.putInt("FFI", sFrontCameraId);
			editor.putInt("FBI", sBackCameraId);

			if(sFrontCameraAvailable){
				saveFrontCameraDetails(editor);
			}
			if(sBackCameraAvailable){
				saveBackCameraDetails(editor);
			}
			editor.putBoolean("hasDataEverInit", true);

		}catch(Exception e){
			// Any exception, such as from Camera.open, arrives here having skipped the remaining
			// puts and the hasDataEverInit flag.
			AppLogger.log("CheckCamera", "open camera fail...e = " + e);
		}
	}

	/*
	 * Extract front camera details and store in sharedpreferences.
	 */
	private void saveFrontCameraDetails(SharedPreferences.Editor editor){
		// Camera.open throws if the camera is busy; the exception reaches the catch in
		// detectCameras. Once opened, the camera is released even when reading it fails.
		Camera front = Camera.open(sFrontCameraId);
		try {
			Camera.Parameters params = front.getParameters();
			List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
			if(previewSizes != null && previewSizes.size() > 0)
			{
				// Sorting largest area first makes element 0 the biggest supported preview, e.g.
				// 1920x1080 ahead of 1280x720.
				Collections.sort(previewSizes, new CameraSizeComparator());
			}
			sFrontPreviewWidth = previewSizes.get(0).width;
			sFrontPreviewHeight = previewSizes.get(0).height;
			editor.putInt("FFPW", sFrontPreviewWidth);
			editor.putInt("FFPH", sFrontPreviewHeight);
			sFrontZoomSupported = params.isZoomSupported();
			if(sFrontZoomSupported) {
				sFrontMaxZoom = params.getMaxZoom();
			}
			editor.putBoolean("isFFZS", sFrontZoomSupported);
			// The max zoom key is written even when zoom is unsupported, holding 0 or an earlier
			// value; loadPreferences reads it only when isFFZS is true.
			editor.putInt("FFMZI", sFrontMaxZoom);
		} finally {
			front.release();
		}
	}
	/*
	 * Extract back camera details and store in sharedpreferences.
	 */
	private void saveBackCameraDetails(SharedPreferences.Editor editor){
		// Same steps as the front camera, with the back id and the FB keys.
		Camera back = Camera.open(sBackCameraId);
		try {
			Camera.Parameters params = back.getParameters();
			List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
			if(previewSizes != null && previewSizes.size() > 0)
			{
				Collections.sort(previewSizes, new CameraSizeComparator());
			}
			sBackPreviewWidth = previewSizes.get(0).width;
			sBackPreviewHeight = previewSizes.get(0).height;
			editor.putInt("FBPW", sBackPreviewWidth);
			editor.putInt("FBPH", sBackPreviewHeight);
			sBackZoomSupported = params.isZoomSupported();
			if(sBackZoomSupported) {
				sBackMaxZoom = params.getMaxZoom();
			}
			editor.putBoolean("isFBZS", sBackZoomSupported);
			editor.putInt("FBMZI", sBackMaxZoom);
		} finally {
			back.release();
		}
	}

	/**
	 * Each getter returns the latest loaded or detected value, or false/0 if dataInit has not run
	 * in this process.
	 */
	public boolean isFrontCameraAvailable(){ synchronized(lock) { return sFrontCameraAvailable; } }
	public boolean isBackCameraAvailable(){ synchronized(lock) { return sBackCameraAvailable; } }
	public int getFrontCameraId(){ synchronized(lock) { return sFrontCameraId; } }
	public int getBackCameraId(){ synchronized(lock) { return sBackCameraId; } }
	public int getFrontPreviewWidth(){ synchronized(lock) { return sFrontPreviewWidth; } }
	public int getFrontPreviewHeight(){ synchronized(lock) { return sFrontPreviewHeight; } }
	public int getBackPreviewWidth(){ synchronized(lock) { return sBackPreviewWidth; } }
	public int getBackPreviewHeight(){ synchronized(lock) { return sBackPreviewHeight; } }
	public boolean isFrontZoomSupported() {synchronized(lock) { return sFrontZoomSupported; }}
	public boolean isBackZoomSupported() {synchronized(lock) { return sBackZoomSupported; }}
	public int getFrontMaxZoom() {synchronized(lock) { return sFrontMaxZoom; }}
	public int getBackMaxZoom() {synchronized(lock) { return sBackMaxZoom; }}

	/**
	 * 100 is the only code handled, and it calls dataInit on the handler thread.
	 */
	public void requestDataInit(){
		sHandler.sendMessage(Message.obtain(sHandler, ConfigHandler.INIT_DATA));
	}

	/**
	 * The callback this instance last registered, kept so setListener can remove it from the
	 * shared list.
	 */
	private DataInitCallback listener = null;
	public void setListener(DataInitCallback pListener){

		// Each instance registers at most one callback: the old one is removed before the new one
		// is added, and null only unregisters.
		synchronized(lock){
			if (sListeners != null) {
				sListeners.remove(listener);
			}
			if (pListener != null) {
				sListeners.add(pListener);  
			}
			listener = pListener;
		}
	}

}
