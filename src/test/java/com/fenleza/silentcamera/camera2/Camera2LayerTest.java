package com.fenleza.silentcamera.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.util.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Camera2LayerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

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
		first.release();

		// The device now reports no camera: the second run must not probe again.
		ShadowCamera.clearCameraInfo();
		CameraConfig second = initConfig();
		assertTrue(second.isBackCameraAvailable());
		assertEquals(1, second.getFrontCameraId());
		second.release();
	}

	@Test
	public void cameraProfileSharesOneAspectBetweenPreviewAndPicture() {
		CameraProfile profile = new CameraProfile();
		profile.selectSizes(
				new ArrayList<>(Arrays.asList(new Size(640, 480), new Size(1920, 1080), new Size(1280, 720), new Size(700, 700))),
				new ArrayList<>(Arrays.asList(new Size(4000, 3000), new Size(3840, 2160), new Size(2560, 1440), new Size(1600, 1200))));
		// 16:9 has the largest preview; its picture is the smallest one larger than that preview.
		assertEquals(new Size(2560, 1440), profile.getPictureSize());
		assertEquals(new Size(1280, 720), profile.getPreviewSize(1000, 600));
		assertEquals(new Size(1920, 1080), profile.getPreviewSize(2000, 1500));
		assertEquals(new Size(1600, 900), profile.getAspectFittedSize(1600, 1000));
		assertEquals(new Size(711, 400), profile.getAspectFittedSize(1000, 400));
	}

	@Test
	public void cameraManagerStoresSnapIntervalAndPurchaseFlag() throws Exception {
		SharedPreferences prefs = context.getSharedPreferences("SettingsPref", Context.MODE_PRIVATE);
		CameraManager2 manager = new CameraManager2(context);
		assertEquals(4, manager.getSnapIntervalIndex());
		assertFalse(manager.isReady());

		manager.setSnapIntervalIndex(2);
		assertEquals(2, manager.getSnapIntervalIndex());
		for (int i = 0; i < 100 && prefs.getInt("snapIntervalIndex", 4) != 2; i++) Thread.sleep(20);
		assertEquals(2, prefs.getInt("snapIntervalIndex", 4));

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
