/*
 * Plays a camera2 phone for Robolectric tests: it registers a back camera with flash and a front
 * one without, an accelerometer, launches the app through its launch intent and gives the window
 * focus. The shadows record the session's capture requests in static lists that the constructor
 * clears, since Robolectric, not this class, creates the shadows. A test typically constructs or
 * opens a device, clicks the shutter, then calls frame(), which requires the app's last capture
 * request to aim at its image reader. settle() drains the main and camera loopers after each step,
 * and finish() tears the activity down and resets the paid flag.
 */
package com.fenleza.silentcamera.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;

import com.android.a.a.a.BillingHelper;
import com.fenleza.silentcamera.R;
import com.fenleza.silentcamera.ui.CatchImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device for the camera screen's tests and the launch example: a back camera with flash
 * and a front one, window focus, the preview texture, and frames drawn into an image reader.
 * Use with @GraphicsMode(NATIVE) and @Config(shadows = {DeviceShadow.class, SessionShadow.class}).
 */
public class TestDevice {
	/**
	 * The latest repeating request only; each new one replaces it.
	 */
	static CaptureRequest repeating;
	static final List<CaptureRequest> captures = new ArrayList<>();
	/**
	 * Kept index for index with captures: entry i is the callback passed with request i.
	 */
	static final List<CameraCaptureSession.CaptureCallback> captureCallbacks = new ArrayList<>();

	/** A device's templates hold the flash off; without a handler Android answers on the calling thread's looper. */
	@Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
	public static class DeviceShadow extends ShadowCameraDeviceImpl {
		@Implementation
		protected CaptureRequest.Builder createCaptureRequest(int template) {
			CaptureRequest.Builder builder = super.createCaptureRequest(template);
			builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
			return builder;
		}

		@Implementation
		protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
				throws CameraAccessException {
			// Falling back to the current looper lets settle() deliver the session's state
			// callbacks.
			super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
		}
	}

	/** Records the session's requests. */
	@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
	public static class SessionShadow extends ShadowCameraCaptureSessionImpl {
		@Implementation
		protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
			// Only stored: the callback is never called, and 1 is returned as the sequence id.
			repeating = request;
			return 1;
		}

		@Implementation
		protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
			// No result or image follows; frame() stands in for the sensor's answer.
			captures.add(request);
			captureCallbacks.add(callback);
			return 1;
		}
	}

	/** The camera service while another app holds every camera: it refuses to open one. */
	@Implements(CameraManager.class)
	public static class HeldCameras extends ShadowCameraManager {
		@Implementation
		protected void openCamera(String cameraId, CameraDevice.StateCallback callback, Handler handler) throws CameraAccessException {
			// Every open fails as in use; a test opts in by listing this shadow in its @Config.
			throw new CameraAccessException(CameraAccessException.CAMERA_IN_USE);
		}
	}

	/** The documents provider behind the system tree picker: one folder, documents named by id. */
	public static class Documents extends ContentProvider {
		/**
		 * Set by chooseTree before the provider is created; every document is written into it.
		 */
		static File dir;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Any call creates a document: its id is the requested display name plus ".jpg", so
			// "a" becomes "a.jpg" under the parent tree.
			Uri parent = extras.getParcelable(DocumentsContract.EXTRA_URI);
			String id = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME) + ".jpg";
			Uri document = DocumentsContract.buildDocumentUriUsingTree(parent, id);
			// Opening the document's Uri for writing then writes into the matching file in dir.
			shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(document, () -> {
				try {
					return new FileOutputStream(new File(dir, id));
				} catch (FileNotFoundException e) {
					// A missing folder fails the test at once rather than losing the picture.
					throw new AssertionError(e);
				}
			});
			Bundle out = new Bundle();
			out.putParcelable(DocumentsContract.EXTRA_URI, document);
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// One row of nulls in the requested columns, so every query finds a single document
			// with empty fields.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[projection.length]);
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	final ActivityController<CatchImageActivity> controller;
	final CatchImageActivity activity;
	final CameraPreviewFragment2 fragment;

	/** Registers the cameras and starts the launcher as Android would; the window gets focus. */
	@SuppressWarnings("unchecked")
	TestDevice(String storageState) {
		// The static recordings outlive a test, so each new device starts them empty.
		repeating = null;
		captures.clear();
		captureCallbacks.clear();
		ShadowEnvironment.setExternalStorageState(storageState);
		Context app = RuntimeEnvironment.getApplication();
		CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		// Camera "0" faces back with flash and "1" faces front without; both offer 640x480
		// streams.
		shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, true));
		shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, false));
		// An accelerometer gives turn() a sensor whose listeners can receive events.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			// The activity comes from the package's launch intent, so the launcher entry is what
			// is tested; a missing class fails as an AssertionError.
			Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
			controller = (ActivityController<CatchImageActivity>) Robolectric.buildActivity(launcher, launch).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		activity = controller.get();
		Object hosted = activity.getSupportFragmentManager().findFragmentById(R.id.camera_container);
		fragment = hosted instanceof CameraPreviewFragment2 ? (CameraPreviewFragment2) hosted : null;// null: the old-API screen
		settle();
		// Focus arrives only after startup work has drained, and its own effects are drained
		// again.
		controller.windowFocusChanged(true);
		settle();
	}

	TestDevice() {
		this(Environment.MEDIA_MOUNTED);
	}

	/** Started, with the preview's texture available and the camera open. */
	static TestDevice open() {
		TestDevice device = new TestDevice();
		device.makeTextureAvailable();
		return device;
	}

	private static CameraCharacteristics characteristics(int facing, boolean flash) {
		CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
		ShadowCameraCharacteristics shadow = Shadow.extract(chars);
		shadow.set(CameraCharacteristics.LENS_FACING, facing);
		shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
		// 0x21 is JPEG, 0x22 the preview's SurfaceTexture
		StreamConfiguration[] configs = {
				new StreamConfiguration(0x21, 640, 480, false), new StreamConfiguration(0x22, 640, 480, false)};
		StreamConfigurationDuration[] none = new StreamConfigurationDuration[0];
		shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(configs, none, none,
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
		return chars;
	}

	/** Runs the main looper and the camera threads until nothing is left to do now. */
	void settle() {
		// Six passes let work bounce between loopers: a camera-thread result posts to the main
		// looper, which may post back again. Chains longer than six hops are left pending; loopers
		// whose thread has died are skipped.
		for (int i = 0; i < 6; i++) {
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void makeTextureAvailable() {
		// The texture view is the preview layout's first child.
		TextureView view = (TextureView) fragment.previewLayout.getChildAt(0);
		SurfaceTexture texture = new SurfaceTexture(0);
		view.setSurfaceTexture(texture);
		// The listener is called by hand with 640x480, the size both stream configurations offer.
		view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
		settle();
	}

	/** The device turns a quarter: the accelerometer feels gravity along the screen's x axis (90 degrees). */
	void turn() {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Gravity of -9.8 along x with none along y and z is what makes the app read a quarter
		// turn.
		shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(null, 3, 0, new float[] {-9.8f, 0, 0}));
		settle();
	}

	/**
	 * The sensor's frame, for the app's last capture request, which must aim at its reader: drawn into
	 * a reader of the device's own and handed to the listener the app set on its reader. Returns the
	 * frame's bytes.
	 */
	byte[] frame() {
		// Fails when nothing was asked for or the last request aims elsewhere, for example only at
		// the preview.
		if (captures.isEmpty() || !captures.get(captures.size() - 1).containsTarget(fragment.imageReader.getSurface())) {
			throw new AssertionError("no picture was asked for");
		}
		// A separate 64x48 RGBA reader holds up to two images: one read here, one for the app.
		ImageReader frameReader = ImageReader.newInstance(64, 48, PixelFormat.RGBA_8888, 2);
		draw(frameReader.getSurface());
		Image first = frameReader.acquireNextImage();
		ByteBuffer buffer = first.getPlanes()[0].getBuffer();
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		// The first image is read and closed here; for 64x48 RGBA its bytes number 64*48*4 = 12288
		// when rows carry no padding.
		first.close();
		// A second identical draw stays queued for the app's listener to acquire from the reader
		// it is handed.
		draw(frameReader.getSurface());
		// The listener the app set is read from ImageReader's private field, since no getter
		// returns it.
		ImageReader.OnImageAvailableListener listener = ReflectionHelpers.getField(fragment.imageReader, "mListener");
		listener.onImageAvailable(frameReader);
		settle();
		return bytes;
	}

	private static void draw(Surface surface) {
		// A hardware canvas is only drawable here under native graphics mode.
		Canvas canvas = surface.lockHardwareCanvas();
		canvas.drawColor(0xff3366cc);
		Paint paint = new Paint();
		paint.setColor(0xffffcc00);
		// A circle of radius 16 centred at (32,24), the middle of the 64x48 frame.
		canvas.drawCircle(32, 24, 16, paint);
		surface.unlockCanvasAndPost(canvas);
	}

	/** The user picks a folder in the system tree picker; returns the folder. */
	File chooseTree(Intent picker) throws IOException {
		// A fresh folder per call, so documents from earlier pickers never mix in.
		Documents.dir = Files.createTempDirectory("tree").toFile();
		Robolectric.setupContentProvider(Documents.class, "test.documents");
		Uri tree = DocumentsContract.buildTreeDocumentUri("test.documents", "pictures");
		// The picker answers OK with a tree Uri whose root document id is "pictures" under the
		// provider set up above.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
		settle();
		return Documents.dir;
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** The id of the dialog shown under "DialogTag", or -1. */
	int dialogId() {
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogTag");
		// -1 also when no dialog is under the tag.
		return dialog == null ? -1 : dialog.getArguments().getInt("DialogId");
	}

	AlertDialog dialog() {
		// Throws NullPointerException when no dialog is shown under the tag.
		return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogTag")).getDialog();
	}

	/** The MessageDialog's title. */
	String dialogTitle() {
		ViewGroup body = (ViewGroup) shadowOf(dialog()).getView();
		// The title is the first child of the dialog's custom view.
		return ((TextView) body.getChildAt(0)).getText().toString();
	}

	void clickDialog(int button) {
		dialog().getButton(button).performClick();
		settle();
	}

	void finish() {
		// Lifecycle order matters: pause, stop, then destroy, as Android would end the screen.
		controller.pause().stop().destroy();
		// The paid answer is static, so it is reset here to keep one test's purchase from leaking
		// into the next.
		BillingHelper.setAnswerPaid(false);
	}
}
