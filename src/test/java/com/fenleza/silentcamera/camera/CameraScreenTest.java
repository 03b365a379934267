package com.fenleza.silentcamera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.TextureView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestDevice.DeviceShadow.class, TestDevice.SessionShadow.class})
public class CameraScreenTest {
	private TestDevice device;

	@After
	public void tearDown() {
		if (device != null) device.finish();
	}

	@Test
	public void startProbesCamerasShowsPreviewAndOpensOnTexture() {
		device = new TestDevice();
		CameraPreviewFragment2 fragment = device.fragment;
		assertTrue(fragment.cameraFacing.hasBothCameras());
		assertTrue(fragment.previewLayout.getChildAt(0) instanceof TextureView);
		assertNull(fragment.cameraDevice);

		device.makeTextureAvailable();
		assertNotNull(fragment.cameraDevice);
		assertNotNull(TestDevice.repeating);
	}
}
