/*
 * Checks three storage helpers: ImageUtil's sample-size choice, ImageSource's default and stored
 * save folder, and StorageUtil's EXIF orientation for back and front cameras.
 */
package com.fenleza.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;

import com.fenleza.common.storage.ImageSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveFolderAndSamplingTest {

	private static int sampleSize(int width, int height, int maxArea, int reqArea) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// No image is decoded; the options carry only a width and height.
		options.outWidth = width;
		options.outHeight = height;
		return ImageUtil.calculateInSampleSize(options, maxArea, reqArea);
	}

	@Test
	public void sampleSizeHalvesUntilTheAreaFitsEitherLimit() {
		// 4000 by 3000 is 12,000,000 pixels. One halving gives 2000 by 1500, exactly 3,000,000, so
		// 2 is enough, while 1000 by 1000 already fits, giving 1.
		assertEquals(2, sampleSize(4000, 3000, 3000000, 1500000));
		assertEquals(1, sampleSize(1000, 1000, 3000000, 1500000));
		// The larger limit alone decides: 12M needs two halvings to get under 1M.
		assertEquals(4, sampleSize(4000, 3000, 100, 1000000));
	}

	@Test
	public void saveFolderDefaultsToTheNamedFolderInPictures() {
		ImageSource source = new ImageSource(RuntimeEnvironment.getApplication(), "SilentBurstCamera");
		File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SilentBurstCamera");
		assertEquals(expected, source.getSource());
		assertTrue(expected.isDirectory());
		assertEquals("SilentBurstCamera", source.getMainLabel());

		File chosen = new File(expected, "chosen");
		// The stored path reaches a fresh ImageSource because it lives in the app's settings, and
		// the folder need not exist yet.
		source.setSource(chosen.getPath());
		assertEquals(chosen, new ImageSource(RuntimeEnvironment.getApplication(), "SilentBurstCamera").getSource());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void exifTurnsABackCameraPictureClockwiseAndAFrontOneTheOtherWay() throws Exception {
		File shot = File.createTempFile("shot", ".jpg");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The same rotation of 0 gives rotate-90 for a back camera (false) and rotate-270 for a
		// front one (true).
		StorageUtil.setExifOrientation(shot.getPath(), 0, false);
		assertEquals(ExifInterface.ORIENTATION_ROTATE_90, new ExifInterface(shot.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		StorageUtil.setExifOrientation(shot.getPath(), 0, true);
		assertEquals(ExifInterface.ORIENTATION_ROTATE_270, new ExifInterface(shot.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
	}
}
