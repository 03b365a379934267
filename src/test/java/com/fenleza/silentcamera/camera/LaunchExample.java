package com.fenleza.silentcamera.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.fenleza.silentcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

/**
 * Starts the app as Android would (the launcher entry, a phone with a back and a front camera),
 * takes one picture (saved under target/launch-storage/), and writes target/launch-screen.png and
 * target/launch-picture.txt (the saved picture's path). Run: mvn -B test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {TestDevice.DeviceShadow.class, TestDevice.SessionShadow.class})
public class LaunchExample {
	@Test
	public void launch() throws Exception {
		// The phone's storage is kept under target/ so the picture outlasts the run.
		ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("target/launch-storage").toAbsolutePath());
		TestDevice device = TestDevice.open();
		device.click(R.id.btn_shutter);
		device.frame();

		// A TextureView has no software drawing: left out, it leaves the preview's area black.
		device.fragment.previewLayout.getChildAt(0).setVisibility(View.INVISIBLE);
		View screen = device.activity.getWindow().getDecorView();
		// The decor view's size comes from the qualifiers: 360x640 dp at xhdpi (x2) is 720x1280
		// px.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SilentBurstCamera");
		// The newest picture: names carry the time
		String picture = Collections.max(Arrays.asList(dir.listFiles())).getPath();
		Files.write(new File("target/launch-picture.txt").toPath(), (picture + "\n").getBytes());
		System.out.println("Saved picture: " + picture + "\nScreen: target/launch-screen.png");
		// There is no @After here, so the activity is torn down and the paid answer reset
		// explicitly.
		device.finish();
	}
}
