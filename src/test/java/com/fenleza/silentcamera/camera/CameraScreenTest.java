/*
 * Drives the camera screen through TestDevice and the shadows named on the class. It covers
 * opening the camera, single pictures, bursts with their interval, flash and tap-to-focus, back
 * handling, the upgrade path and the pro-only functions. Each test makes its own device. Dialogs
 * are checked by id, with -1 where none should show. Pictures are checked on disk against the
 * bytes of the delivered frame.
 */
package com.fenleza.silentcamera.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.net.Uri;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.android.a.a.a.BillingHelper;
import com.fenleza.silentcamera.R;
import com.fenleza.silentcamera.camera2.CameraManager2;
import com.fenleza.silentcamera.ui.ApInfoActivity;
import com.fenleza.silentcamera.ui.ImageViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The device and session shadows apply to every test here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestDevice.DeviceShadow.class, TestDevice.SessionShadow.class})
public class CameraScreenTest {
	private TestDevice device;

	// Finishes the test's device even when an assertion failed first.
	@After
	public void tearDown() {
		if (device != null) device.finish();
	}

	private static File saveDir() {
		// The default save folder, named as CatchImageActivity names it for ImageSource; pictures
		// land here while no folder is stored.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SilentBurstCamera");
	}

	private boolean keepsScreenOn() {
		// True while the window carries FLAG_KEEP_SCREEN_ON, which a burst sets and stopping
		// clears.
		return (device.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private int visibility(int id) {
		return device.activity.findViewById(id).getVisibility();
	}

	@Test
	public void startProbesCamerasShowsPreviewAndOpensOnTexture() {
		// The device is built but not opened, so no camera opens until the texture is ready.
		device = new TestDevice();
		CameraPreviewFragment2 fragment = device.fragment;
		assertTrue(fragment.cameraDetector.hasBothCameras());
		assertEquals(View.VISIBLE, visibility(R.id.btn_camera_changer));
		assertTrue(fragment.previewLayout.getChildAt(0) instanceof TextureView);
		assertNull(fragment.cameraDevice);

		device.makeTextureAvailable();
		// Camera 0 opens first once the texture is available.
		assertEquals("0", fragment.cameraDevice.getId());
		// the preview runs into one surface, the texture's, not the picture reader's
		assertEquals(1, TestDevice.repeating.getTargets().size());
		assertFalse(TestDevice.repeating.containsTarget(fragment.imageReader.getSurface()));
	}

	@Test
	public void iconsTurnAgainstTheDevice() {
		device = TestDevice.open();
		device.turn();
		// One turn of the device leaves the info icon's private rotation at -90, read by
		// reflection.
		assertEquals(-90, (int) ReflectionHelpers.getField(device.fragment.infoDrawable, "rotation"));
	}

	@Test
	public void onePictureSavesTheFrameAndScansIt() throws Exception {
		device = TestDevice.open();
		device.click(R.id.btn_shutter);
		// Dialog 101 stays up from the shutter press until the frame is saved.
		assertEquals(101, device.dialogId());

		byte[] frame = device.frame();
		File[] files = saveDir().listFiles();
		assertEquals(1, files.length);
		// The saved file holds exactly the delivered frame's bytes, and the last broadcast asks
		// the media scanner to index that file.
		assertArrayEquals(frame, Files.readAllBytes(files[0].toPath()));
		assertEquals(-1, device.dialogId());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(files[0]), scan.getData());
	}

	@Test
	public void burstSavesEachFrameAtTheStoredIntervalUntilStopped() {
		device = TestDevice.open();
		device.click(R.id.btn_continuous_shooting);
		ViewFlipper flipper = device.activity.findViewById(R.id.shutter_flipper);
		// Starting a burst flips the shutter to the stop button and keeps the screen on.
		assertEquals(R.id.btn_stop, flipper.getCurrentView().getId());
		assertTrue(keepsScreenOn());

		// 0 s by default: each saved picture asks at once for the next
		int shots = TestDevice.captures.size();
		device.frame();
		device.frame();
		assertEquals(2, saveDir().listFiles().length);
		// Two frames give two files and two more capture requests, and the count reads 2.
		assertEquals(shots + 2, TestDevice.captures.size());
		assertEquals("2", ReflectionHelpers.getField(device.fragment.shootCountDrawable, "text"));

		CameraManager2 settings = new CameraManager2(device.activity);
		// A second CameraManager2 writes the stored index, which the running burst reads for its
		// next wait.
		settings.setSnapIntervalIndex(3);// 5 s
		settings.release();
		device.frame();
		assertEquals(View.VISIBLE, visibility(R.id.countdown_label));
		// The count is checked before each one-second step. It is unchanged after five seconds,
		// and one capture is added after the sixth, when the countdown label hides.
		for (int second = 1; second <= 6; second++) {
			assertEquals(shots + 2, TestDevice.captures.size());
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertEquals(shots + 3, TestDevice.captures.size());
		assertEquals(View.GONE, visibility(R.id.countdown_label));

		// Stopping restores the shutter, both action bars and normal screen timeout, and clears
		// the count.
		device.click(R.id.btn_stop);
		assertEquals(R.id.btn_shutter, flipper.getCurrentView().getId());
		assertEquals(View.VISIBLE, visibility(R.id.right_action_bar));
		assertFalse(keepsScreenOn());
		assertEquals(View.VISIBLE, visibility(R.id.left_action_bar));
		assertEquals("", ReflectionHelpers.getField(device.fragment.shootCountDrawable, "text"));
		// the frame still on its way is saved, but no next picture is taken
		device.frame();
		// Six idle seconds, more than the 5 s interval, bring no further capture.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertEquals(shots + 3, TestDevice.captures.size());
	}

	@Test
	public void lensSwitchFlashAndTapToFocus() {
		device = TestDevice.open();
		device.click(R.id.btn_flash);
		// Each flash tap rewrites the repeating request: torch, then off.
		assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) TestDevice.repeating.get(CaptureRequest.FLASH_MODE));
		device.click(R.id.btn_flash);
		assertEquals(CaptureRequest.FLASH_MODE_OFF, (int) TestDevice.repeating.get(CaptureRequest.FLASH_MODE));

		device.click(R.id.camera_preview_view__preview_layout);
		// Tapping the preview sends a capture that starts an autofocus trigger.
		CaptureRequest lock = TestDevice.captures.get(TestDevice.captures.size() - 1);
		assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_START, (int) lock.get(CaptureRequest.CONTROL_AF_TRIGGER));
		// a result with no focus state yet: the lock waits on
		TestDevice.captureCallbacks.get(TestDevice.captureCallbacks.size() - 1).onCaptureCompleted(
				device.fragment.captureSession, lock, TotalCaptureResultBuilder.newBuilder().build());
		// captureState stays at 5 until a result reports a locked focus; it then returns to 0 and
		// the last capture cancels the trigger.
		assertEquals(5, device.fragment.captureState);
		TestDevice.captureCallbacks.get(TestDevice.captureCallbacks.size() - 1).onCaptureCompleted(
				device.fragment.captureSession, lock, TotalCaptureResultBuilder.newBuilder()
						.set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED).build());
		device.settle();
		assertEquals(0, device.fragment.captureState);
		CaptureRequest resume = TestDevice.captures.get(TestDevice.captures.size() - 1);
		assertEquals(CaptureRequest.CONTROL_AF_TRIGGER_CANCEL, (int) resume.get(CaptureRequest.CONTROL_AF_TRIGGER));

		device.click(R.id.btn_camera_changer);
		// Switching lenses hides the flash button, and camera 1 opens on the next texture.
		assertEquals(View.GONE, visibility(R.id.btn_flash));
		device.makeTextureAvailable();
		assertEquals("1", device.fragment.cameraDevice.getId());
	}

	@Test
	@Config(shadows = TestDevice.HeldCameras.class)
	public void aCameraHeldByAnotherAppEndsTheScreen() {
		device = TestDevice.open();
		// With HeldCameras added to the class's shadows, the activity is already finishing after
		// opening.
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void backStopsABurstElseAsksToClose() {
		device = TestDevice.open();
		device.click(R.id.btn_continuous_shooting);
		device.activity.onBackPressed();
		device.settle();
		ViewFlipper flipper = device.activity.findViewById(R.id.shutter_flipper);
		// The first back during a burst only stops it, with no dialog. The second shows dialog
		// 111, whose positive button finishes the activity.
		assertEquals(R.id.btn_shutter, flipper.getCurrentView().getId());
		assertEquals(-1, device.dialogId());

		device.activity.onBackPressed();
		device.settle();
		assertEquals(111, device.dialogId());
		device.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void upgradeAnswersUnpaidAndProFunctionsStayLocked() {
		device = TestDevice.open();
		assertEquals(View.VISIBLE, visibility(R.id.adView));
		assertEquals(View.VISIBLE, visibility(R.id.btn_upgrade));
		device.click(R.id.btn_upgrade);
		// Unpaid, dialog 110's positive button closes it but the app stays not pro, so the ad and
		// the upgrade button remain.
		assertEquals(110, device.dialogId());
		device.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(-1, device.dialogId());
		assertFalse(device.activity.isProVersion());
		assertEquals(View.VISIBLE, visibility(R.id.btn_upgrade));

		device.click(R.id.btn_snap_interval);
		// Both locked functions open dialog 114, told apart by a title naming the function.
		assertEquals(114, device.dialogId());
		assertEquals(device.activity.getString(R.string.snap_interval), device.dialogTitle());
		device.click(R.id.btn_folder_picker);
		assertEquals(114, device.dialogId());
		assertEquals(device.activity.getString(R.string.folder_picker), device.dialogTitle());
	}

	@Test
	public void paidUnlocksSnapIntervalAndTheFolderPicker() throws Exception {
		device = TestDevice.open();
		// Billing now answers as paid, so confirming the upgrade makes the app pro and hides the
		// upgrade button and the ad.
		BillingHelper.setAnswerPaid(true);
		device.click(R.id.btn_upgrade);
		device.clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(device.activity.isProVersion());
		assertEquals(View.GONE, visibility(R.id.btn_upgrade));
		assertEquals(View.GONE, visibility(R.id.adView));

		device.click(R.id.btn_snap_interval);
		assertEquals(113, device.dialogId());
		// The menu list is the dialog view's third child. Picking row 2 stores index 2 under
		// snapIntervalIndex; the read falls back to 4 if nothing was stored.
		ListView list = (ListView) ((ViewGroup) shadowOf(device.dialog()).getView()).getChildAt(2);
		list.performItemClick(null, 2, 0);
		device.settle();
		assertEquals(2, device.activity.getSharedPreferences("SettingsPref", 0).getInt("snapIntervalIndex", 4));

		device.click(R.id.btn_folder_picker);
		Intent picker = shadowOf(device.activity).getNextStartedActivityForResult().intent;
		// The folder button opens the system tree picker. Once a tree is chosen, the next picture
		// is saved there byte for byte.
		assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
		File tree = device.chooseTree(picker);
		device.click(R.id.btn_shutter);
		byte[] frame = device.frame();
		File[] files = tree.listFiles();
		assertEquals(1, files.length);
		assertArrayEquals(frame, Files.readAllBytes(files[0].toPath()));
	}

	@Test
	public void noStorageDialogInfoAndGallery() {
		device = new TestDevice(Environment.MEDIA_REMOVED);
		// With storage reported removed, dialog 102 opens at start, and the info and gallery
		// buttons still start their activities.
		assertEquals(102, device.dialogId());
		device.click(R.id.btn_info);
		assertEquals(ApInfoActivity.class.getName(), shadowOf(device.activity).getNextStartedActivity().getComponent().getClassName());
		device.click(R.id.btn_image_viewer);
		assertEquals(ImageViewerActivity.class.getName(), shadowOf(device.activity).getNextStartedActivity().getComponent().getClassName());
	}
}
