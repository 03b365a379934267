/*
 * Drives the old-API camera screen through the launcher, as a device at SDK 18 with a back and a
 * front camera would show it. Each test starts the launcher with start(), then acts through
 * TestDevice clicks and this class's frame(), which feeds one preview frame and runs the loopers.
 * JpegEncoder stands in for the platform's JPEG step, so saved frames become real files under
 * saveDir() that the tests count and read back. Settings are changed through CameraManager2 before
 * the click that reads them, and tearDown finishes any device a test left open.
 */
package com.fenleza.silentcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.fenleza.common.filepicker.FilePickerActivity;
import com.fenleza.common.storage.ImageSource;
import com.fenleza.common.widget.CameraPreviewView;
import com.fenleza.silentcamera.R;
import com.fenleza.silentcamera.camera2.CameraManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The old-API camera screen as the launcher hosts it on a device before SDK 21. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldCameraScreenTest.JpegEncoder.class)
public class OldCameraScreenTest {
	/** Android's JPEG encoder, which Robolectric lacks: the NV21 frame through javax.imageio. */
	@Implements(YuvImage.class)
	public static class JpegEncoder {
		/**
		 * The YuvImage whose compressToJpeg call is being answered; its width, height and NV21
		 * bytes feed the conversion.
		 */
		@RealObject YuvImage image;

		@Implementation
		protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) throws IOException {
			// The NV21 layout is a full luma plane of w*h bytes, then a half-height plane of
			// interleaved V,U pairs.
			int w = image.getWidth(), h = image.getHeight();
			byte[] nv21 = image.getYuvData();
			BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Luma is one byte per pixel; the chroma row is y/2, and x&~1 rounds x down to
					// even so two neighbouring pixels share one pair. For w=640, h=480 and pixel
					// (3,5): c = 307200 + 2*640 + 2 = 308482.
					int l = nv21[y * w + x] & 0xff, c = w * h + y / 2 * w + (x & ~1);
					// NV21 stores V before U; both are centred on 128 so the colour terms can be
					// negative.
					int v = (nv21[c] & 0xff) - 128, u = (nv21[c + 1] & 0xff) - 128;
					// The JFIF YCbCr-to-RGB coefficients, packed as 0xRRGGBB with each channel
					// clamped to 0..255.
					out.setRGB(x, y, clamp(l + 1.402 * v) << 16 | clamp(l - 0.344 * u - 0.714 * v) << 8 | clamp(l + 1.772 * u));
				}
			}
			// The result is false when ImageIO has no writer for "jpg", which the app would see as
			// a failed compression.
			return ImageIO.write(out, "jpg", stream);
		}

		/**
		 * Cuts to the byte range, then truncates: 300.5 gives 255, -4.2 gives 0, 128.7 gives 128.
		 */
		private static int clamp(double value) {
			return (int) Math.max(0, Math.min(255, value));
		}
	}

	/** A 640x480 NV21 frame, the back camera's largest preview size. */
	private static final byte[] FRAME = new byte[640 * 480 * 3 / 2];

	/**
	 * Set by start(); null before it and after a test has finished the device itself.
	 */
	private TestDevice device;
	/**
	 * Cast from the launcher's container, so a launcher hosting another fragment type fails
	 * start() with a ClassCastException.
	 */
	private CameraPreviewFragment fragment;

	/**
	 * Runs before each test, so every launch sees SDK 18 and cameras 0 (back) and 1 (front)
	 * already registered with ShadowCamera.
	 */
	@Before
	public void olderDeviceWithBackAndFrontCamera() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	@After
	public void tearDown() {
		// Skips tests that never started and the test that finished and cleared the device itself,
		// so no activity is destroyed twice.
		if (device != null) device.finish();
	}

	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	private void start() {
		device = new TestDevice();
		fragment = (CameraPreviewFragment) device.activity.getSupportFragmentManager().findFragmentById(R.id.camera_container);
	}

	/** The sensor's next preview frame; like Android, a one-shot callback gets only one. */
	private void frame(byte[] data) {
		Camera camera = fragment.camera;
		shadowOf(camera).invokePreviewCallback(data);
		// Clearing the callback means a frame sent before the app asks again reaches nobody, which
		// the burst test uses to show a frame is not taken.
		camera.setPreviewCallback(null);
		// Saving and posting the next request run on loopers, so the result is only visible after
		// settling.
		device.settle();
	}

	/** Hands the picker's answer to the launcher; Robolectric's receiveResult needs its own SDK level for that. */
	private void answer(Intent picker, int resultCode, Intent data) {
		// SDK_INT is restored to 18 right after, so everything else the test does still runs as
		// the older device.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		shadowOf(device.activity).receiveResult(picker, resultCode, data);
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
	}

	private static File saveDir() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SilentBurstCamera");
	}

	/**
	 * Counts every entry in the folder; listFiles returns null when the folder does not exist yet,
	 * so this throws before the first save.
	 */
	private static int saved() {
		return saveDir().listFiles().length;
	}

	private int visibility(int id) {
		return device.activity.findViewById(id).getVisibility();
	}

	/**
	 * The flipper shows either the shutter or the stop button; the id of the shown child tells
	 * which state the screen is in.
	 */
	private int shutterChild() {
		return ((ViewFlipper) device.activity.findViewById(R.id.shutter_flipper)).getCurrentView().getId();
	}

	private boolean keepsScreenOn() {
		return (device.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private int zoom() {
		return fragment.camera.getParameters().getZoom();
	}

	@Test
	public void startProbesTheCamerasThenOpensTheBackOneWithAPreview() {
		start();
		// The flag is written while the cameras are probed at startup, so its presence shows the
		// probe ran.
		assertTrue(device.activity.getSharedPreferences("Cam920Prefs", 0).getBoolean("hasDataEverInit", false));
		assertNotNull(fragment.camera);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// The preview is the last child of the preview layout.
		CameraPreviewView preview = (CameraPreviewView) fragment.previewLayout.getChildAt(fragment.previewLayout.getChildCount() - 1);
		// the preview's surface comes up: the camera previews into it
		SurfaceView surface = (SurfaceView) preview.getChildAt(0);
		// Robolectric never creates the surface itself, so each registered callback is told by
		// hand that a 640x480 surface exists.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
			callback.surfaceChanged(surface.getHolder(), 0, 640, 480);
		}
		// The preview starts only once the surface is there, so this checks the surface callbacks,
		// not just the open.
		assertTrue(shadowOf(fragment.camera).isPreviewing());
		assertEquals(View.VISIBLE, visibility(R.id.btn_camera_changer));
	}

	@Test
	public void onePictureSavesTheFrameAsAJpegTurnedForTheDevice() throws Exception {
		start();
		// Turning first makes the sensor report 90 degrees before the shot, so the saved file
		// carries that orientation.
		device.turn();
		device.click(R.id.btn_shutter);
		// Dialog 101 is up between the click and the frame; once the frame is saved no dialog
		// remains.
		assertEquals(101, device.dialogId());

		frame(FRAME);
		File[] files = saveDir().listFiles();
		assertEquals(1, files.length);
		// The pixels keep the frame's 640 width: the turn is written as an EXIF tag, not applied
		// to the image.
		assertEquals(640, ImageIO.read(files[0]).getWidth());
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
				new ExifInterface(files[0].getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		assertEquals(-1, device.dialogId());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The newest broadcast names the saved file, so the picture is announced after it is
		// written.
		assertEquals(Uri.fromFile(files[0]), broadcasts.get(broadcasts.size() - 1).getData());
		// The icons turned against the device too.
		assertEquals(-90, (int) ReflectionHelpers.getField(fragment.infoIcon, "rotation"));
	}

	@Test
	public void burstSavesEachFrameCountsDownTheIntervalAndStopsOnMissingFrames() {
		start();
		// The burst keeps the screen on only while it runs; the flag is off again once the run
		// ends.
		device.click(R.id.btn_continuous_shooting);
		assertTrue(keepsScreenOn());
		// 0 s by default: each saved frame asks for the next
		frame(FRAME);
		frame(FRAME);
		assertEquals(2, saved());
		// The shot counter shows the number of frames saved in this run.
		assertEquals("2", ReflectionHelpers.getField(fragment.shootCountIcon, "text"));
		// three frames missing in a row end the run
		frame(null);
		frame(null);
		frame(null);
		// After the third missing frame the run ends with a toast and the screen goes back to the
		// shutter.
		assertEquals(device.activity.getString(R.string.warning_toast__fail_to_catch_image), ShadowToast.getTextOfLatestToast());
		assertEquals(R.id.btn_shutter, shutterChild());
		assertEquals(View.VISIBLE, visibility(R.id.right_action_bar));
		assertFalse(keepsScreenOn());

		// Settings are written through a separate CameraManager2 and released, then read by the
		// next burst click.
		CameraManager2 settings = new CameraManager2(device.activity);
		settings.setSnapIntervalIndex(3);// 5 s, a paid choice
		settings.release();
		device.click(R.id.btn_continuous_shooting);
		frame(FRAME);
		// Timeline after the first 5 s frame at t=0: at 1 s the label reads "5"; at 4 s a frame is
		// refused (still 3 saved); at 7 s the label is gone and the next frame makes 4.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, visibility(R.id.countdown_label));
		assertEquals("5", ReflectionHelpers.getField(fragment.countdownIcon, "text"));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		frame(FRAME);// still counting: not taken
		assertEquals(3, saved());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(View.GONE, visibility(R.id.countdown_label));
		frame(FRAME);
		assertEquals(4, saved());

		device.click(R.id.btn_stop);
		assertEquals(View.GONE, visibility(R.id.countdown_label));
		assertEquals(R.id.btn_shutter, shutterChild());
		assertEquals(View.VISIBLE, visibility(R.id.left_action_bar));
		assertEquals("", ReflectionHelpers.getField(fragment.shootCountIcon, "text"));
		// Six seconds exceeds the 5 s interval, so a live run would take the next frame; none is
		// taken because Stop ended it.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		frame(FRAME);// the run has ended: not taken
		assertEquals(4, saved());
	}

	@Test
	public void lensSwitchFlashTapToFocusAndZoom() {
		// Zoom support up to 3 is set on camera 0 before start, for the app's own open of the back
		// camera to find.
		Camera.Parameters back = Camera.open(0).getParameters();// the device's back camera zooms
		back.set("zoom-supported", "true");
		back.set("max-zoom", "3");
		start();
		// Each flash click toggles between torch and off on the open camera.
		device.click(R.id.btn_flash);
		assertEquals("torch", fragment.camera.getParameters().getFlashMode());
		device.click(R.id.btn_flash);
		assertEquals("off", fragment.camera.getParameters().getFlashMode());

		// A touch starts autofocus: the zoom bar hides and the focus mark is checked until the
		// focus answer comes.
		fragment.previewLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.GONE, visibility(R.id.zoom_bar));
		assertTrue(ReflectionHelpers.<Boolean>getField(fragment.pointer, "checked"));
		shadowOf(fragment.camera).invokeAutoFocusCallback(true, fragment.camera);
		device.settle();
		assertEquals(View.VISIBLE, visibility(R.id.zoom_bar));
		// One second after the focus answer the mark clears itself.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(ReflectionHelpers.<Boolean>getField(fragment.pointer, "checked"));

		device.click(R.id.btn_zoom_in);
		assertEquals(1, zoom());
		device.click(R.id.btn_zoom_out);
		assertEquals(0, zoom());
		// The seek bar drives the camera's zoom directly.
		fragment.zoomSeekBar.setProgress(3);
		assertEquals(3, zoom());
		// Lowering the maximum to 2 pulls progress 3 down to 2, and the zoom follows.
		fragment.zoomSeekBar.setMaxProgress(2);
		assertEquals(2, fragment.zoomSeekBar.getProgress());
		assertEquals(2, zoom());

		Camera backCamera = fragment.camera;
		// Switching lenses releases the back camera before opening id 1; the front camera has no
		// flash button.
		device.click(R.id.btn_camera_changer);
		assertTrue(shadowOf(backCamera).isReleased());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertEquals(View.GONE, visibility(R.id.btn_flash));
	}

	@Test
	public void aFocusMarkDueAfterTheScreenIsGoneIsDropped() {
		start();
		fragment.previewLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(fragment.camera).invokeAutoFocusCallback(true, fragment.camera);
		device.settle();
		device.finish();
		// Cleared so tearDown does not finish the device a second time.
		device = null;
		assertNull(fragment.getActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);// the mark's one-second clear comes due
	}

	@Test
	public void backStopsABurstElseAsksToClose() {
		start();
		device.click(R.id.btn_continuous_shooting);
		device.activity.onBackPressed();
		device.settle();
		assertEquals(R.id.btn_shutter, shutterChild());
		assertEquals(-1, device.dialogId());

		device.activity.onBackPressed();
		device.settle();
		assertEquals(111, device.dialogId());
		device.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void folderPickerChoosesTheFolderOfTheNextPictures() {
		start();
		// Turning on this paid setting is what lets the folder picker be used in this test.
		CameraManager2 settings = new CameraManager2(device.activity);
		settings.setRssRecorder(true);// paid
		settings.release();
		// A folder inside the default one gives the picker an entry to choose.
		File trip = new File(saveDir(), "trip");
		trip.mkdirs();
		device.click(R.id.btn_folder_picker);
		Intent picker = shadowOf(device.activity).getNextStartedActivityForResult().intent;
		assertEquals(saveDir().getPath(), picker.getStringExtra("DefaultDirPath"));
		assertEquals(FilePickerActivity.class.getName(),
				device.activity.getPackageManager().resolveActivity(picker, 0).activityInfo.name);

		// A cancelled pick leaves the pictures' source at the default folder.
		answer(picker, Activity.RESULT_CANCELED, null);
		assertEquals(saveDir(), new ImageSource(device.activity, "SilentBurstCamera").getSource());

		// The real picker activity runs with the launcher's own intent, and its first list item is
		// chosen.
		Activity pickerActivity = Robolectric.buildActivity(FilePickerActivity.class, new Intent(picker)).setup().get();
		((ListView) pickerActivity.findViewById(R.id.list)).performItemClick(null, 0, 0);
		View apply = pickerActivity.findViewById(R.id.btn_apply);
		assertEquals(View.VISIBLE, apply.getVisibility());// a writable folder
		apply.performClick();
		// The picker's own result code and data go back to the launcher, as Android would route
		// them.
		answer(picker, shadowOf(pickerActivity).getResultCode(), shadowOf(pickerActivity).getResultIntent());
		device.click(R.id.btn_shutter);
		frame(FRAME);
		// The next picture lands in the chosen folder rather than the default one.
		assertEquals(1, trip.listFiles().length);
	}
}
