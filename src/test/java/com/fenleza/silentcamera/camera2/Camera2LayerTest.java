/*
 * Robolectric tests of the camera layer, each building its objects on the application context and
 * checking them only through their public calls. CameraConfig probes the cameras that ShadowCamera
 * reports in the background and reports completion through its listener. It stores what it probed,
 * so a later instance reads those values instead of probing again, while a failed probe stores
 * nothing and is retried. CameraProfile picks preview and picture sizes from plain size lists.
 * CameraManager2 keeps its snap interval and purchase flag in the "SettingsPref" preferences.
 */
package com.fenleza.silentcamera.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Camera2LayerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Registers a camera under this id with ShadowCamera, so any later probe sees it with the
	 * given facing.
	 */
	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	/**
	 * The listener is set before requestDataInit so that a probe finishing quickly still counts
	 * the latch down; if it never calls back within 5 seconds the assertion fails the test.
	 */
	private CameraConfig initConfig() throws InterruptedException {
		final CountDownLatch done = new CountDownLatch(1);
		CameraConfig config = new CameraConfig(context);
		config.setListener(done::countDown);
		config.requestDataInit();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return config;
	}

	@Test
	public void cameraConfigProbesOnceThenReusesStoredValues() throws Exception {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		CameraConfig first = initConfig();
		assertTrue(first.isBackCameraAvailable());
		assertTrue(first.isFrontCameraAvailable());
		assertEquals(0, first.getBackCameraId());
		assertEquals(1, first.getFrontCameraId());
		assertTrue(first.getBackPreviewWidth() > 0);
		// Released before the next instance so that the two configs never hold the camera at once.
		first.release();

		// The device now reports no camera: the second run must not probe again.
		ShadowCamera.clearCameraInfo();
		CameraConfig second = initConfig();
		// These values can only come from what the first run stored, since ShadowCamera now lists
		// no camera.
		assertTrue(second.isBackCameraAvailable());
		assertEquals(1, second.getFrontCameraId());
		second.release();
	}

	@Test
	@Config(shadows = Camera2LayerTest.OpenedCamera.class)
	public void aFailedProbeReleasesTheCameraAndIsTriedAgain() throws Exception {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		// Camera 0 is opened here only to edit its Parameters; the test expects the later probe to
		// read these same edited parameters.
		Camera back = Camera.open(0);
		Camera.Parameters params = back.getParameters();
		shadowOf(params).initSupportedPreviewSizes();// the camera reports no preview size
		back.release();
		CameraConfig first = initConfig();
		// Even with no preview size to choose, the probe must release the camera it opened.
		assertTrue(shadowOf(OpenedCamera.last).isReleased());
		first.release();

		// A size is now available; getting 640 back proves the failed run stored nothing and a
		// fresh probe ran.
		shadowOf(params).addSupportedPreviewSize(640, 480);
		CameraConfig second = initConfig();
		assertEquals(640, second.getBackPreviewWidth());
		second.release();
	}

	/** Keeps the camera the app opened last. */
	@Implements(Camera.class)
	public static class OpenedCamera extends ShadowCamera {
		/**
		 * Overwritten on every open, so after initConfig it holds the probe's camera.
		 */
		static Camera last;

		@Implementation
		protected static Camera open(int cameraId) {
			// Delegates to the normal shadow so that the opened camera behaves exactly as without
			// this class.
			last = ShadowCamera.open(cameraId);
			return last;
		}
	}

	@Test
	public void cameraProfileSharesOneAspectBetweenPreviewAndPicture() {
		CameraProfile profile = new CameraProfile();
		profile.selectSizes(
				new ArrayList<>(Arrays.asList(new Size(640, 480), new Size(1920, 1080), new Size(1280, 720), new Size(700, 700))),
				new ArrayList<>(Arrays.asList(new Size(4000, 3000), new Size(3840, 2160), new Size(2560, 1440), new Size(1600, 1200))));
		// 16:9 has the largest preview; its picture is the smallest one larger than that preview.
		assertEquals(new Size(2560, 1440), profile.getPictureSize());
		// Both 16:9 previews cover 1000x600, and the smaller one, 1280x720, is expected; 2000x1500
		// is larger than every 16:9 preview, and the largest, 1920x1080, is expected.
		assertEquals(new Size(1280, 720), profile.getPreviewSize(1000, 600));
		assertEquals(new Size(1920, 1080), profile.getPreviewSize(2000, 1500));
		// The result keeps the chosen 16:9 ratio inside the bounds: 1600 wide gives 1600*9/16 =
		// 900 high, and for 1000x400 the height limits it to 400*16/9 = 711.1, so 711 wide.
		assertEquals(new Size(1600, 900), profile.getAspectFittedSize(1600, 1000));
		assertEquals(new Size(711, 400), profile.getAspectFittedSize(1000, 400));

		// No ratio has both: the largest preview's ratio stays, its picture comes from all sizes.
		CameraProfile apart = new CameraProfile();
		apart.selectSizes(
				new ArrayList<>(Arrays.asList(new Size(1280, 720), new Size(1920, 1080))),
				new ArrayList<>(Arrays.asList(new Size(1600, 1200), new Size(4000, 3000))));
		// 4000x3000 is both the largest picture and the only one wider than the 1920x1080 preview.
		assertEquals(new Size(4000, 3000), apart.getPictureSize());
		assertEquals(new Size(1280, 720), apart.getPreviewSize(1000, 600));
		// The preview ratio stays 16:9 even though no picture shares it.
		assertEquals(new Size(1600, 900), apart.getAspectFittedSize(1600, 1000));
	}

	@Test
	public void cameraManagerStoresSnapIntervalAndPurchaseFlag() throws Exception {
		// The name and keys are the ones the assertions expect CameraManager2 to write and read.
		SharedPreferences prefs = context.getSharedPreferences("SettingsPref", Context.MODE_PRIVATE);
		CameraManager2 manager = new CameraManager2(context);
		// With nothing stored yet, the defaults are index 4 and not ready.
		assertEquals(4, manager.getSnapIntervalIndex());
		assertFalse(manager.isReady());

		manager.setSnapIntervalIndex(2);
		assertEquals(2, manager.getSnapIntervalIndex());
		// The stored value may arrive after the call returns, so the test polls for up to 100 × 20
		// ms = 2 s before checking it.
		for (int i = 0; i < 100 && prefs.getInt("snapIntervalIndex", 4) != 2; i++) Thread.sleep(20);
		assertEquals(2, prefs.getInt("snapIntervalIndex", 4));

		// Setting the purchase flag returns true and at once makes the manager ready.
		assertTrue(manager.setRssRecorder(true));
		assertTrue(manager.isReady());
		manager.release();

		// A new first instance reads the stored values back.
		prefs.edit().putInt("rssRecorder", 100).commit();
		CameraManager2 next = new CameraManager2(context);
		assertFalse(next.isReady());
		assertEquals(2, next.getSnapIntervalIndex());
		next.release();
	}
}
