package com.fenleza.silentcamera.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.android.a.a.a.BillingHelper;
import com.fenleza.silentcamera.R;
import com.fenleza.silentcamera.ui.CatchImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the device for the camera screen's tests and the launch example: a back camera with flash
 * and a front one, window focus, the preview texture, and frames drawn into an image reader.
 * Use with @GraphicsMode(NATIVE) and @Config(shadows = {DeviceShadow.class, SessionShadow.class}).
 */
public class TestDevice {
	static final int FRAME_COLOR = 0xff3366cc;
	static CaptureRequest repeating;
	static final List<CaptureRequest> captures = new ArrayList<>();
	static final List<CameraCaptureSession.CaptureCallback> captureCallbacks = new ArrayList<>();

	/** Without a handler Android answers on the calling thread's looper. */
	@Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
	public static class DeviceShadow extends ShadowCameraDeviceImpl {
		@Implementation
		protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
				throws CameraAccessException {
			super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
		}
	}

	/** Records the session's requests. */
	@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
	public static class SessionShadow extends ShadowCameraCaptureSessionImpl {
		@Implementation
		protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
			repeating = request;
			return 1;
		}

		@Implementation
		protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
			captures.add(request);
			captureCallbacks.add(callback);
			return 1;
		}
	}

	final ActivityController<CatchImageActivity> controller;
	final CatchImageActivity activity;
	final CameraPreviewFragment2 fragment;

	/** Registers the cameras and starts the launcher; the window gets focus, the cameras are probed. */
	TestDevice(String storageState) {
		repeating = null;
		captures.clear();
		captureCallbacks.clear();
		ShadowEnvironment.setExternalStorageState(storageState);
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
		shadowOf(manager).addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, true));
		shadowOf(manager).addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, false));
		controller = Robolectric.buildActivity(CatchImageActivity.class).setup();
		activity = controller.get();
		fragment = (CameraPreviewFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.camera_container);
		settle();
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
		for (int i = 0; i < 6; i++) {
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf(looper).idle();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void makeTextureAvailable() {
		TextureView view = (TextureView) fragment.previewLayout.getChildAt(0);
		SurfaceTexture texture = new SurfaceTexture(0);
		view.setSurfaceTexture(texture);
		view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
		settle();
	}

	/** The sensor's frame: drawn into a reader of the device's own and handed to the app's reader listener. */
	void frame() {
		ImageReader frameReader = ImageReader.newInstance(64, 48, PixelFormat.RGBA_8888, 1);
		Surface surface = frameReader.getSurface();
		Canvas canvas = surface.lockCanvas(null);
		canvas.drawColor(FRAME_COLOR);
		surface.unlockCanvasAndPost(canvas);
		ImageReader.OnImageAvailableListener listener = ReflectionHelpers.getField(fragment.imageReader, "mListener");
		listener.onImageAvailable(frameReader);
		settle();
	}

	void finish() {
		controller.pause().stop().destroy();
		BillingHelper.setAnswerPaid(false);
	}
}
