package com.fenleza.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.os.Environment;

import com.fenleza.common.storage.ImageSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveFolderAndSamplingTest {

	private static int sampleSize(int width, int height, int maxArea, int reqArea) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = width;
		options.outHeight = height;
		return ImageUtil.calculateInSampleSize(options, maxArea, reqArea);
	}

	@Test
	public void sampleSizeHalvesUntilTheAreaFitsEitherLimit() {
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
		source.setSource(chosen.getPath());
		assertEquals(chosen, new ImageSource(RuntimeEnvironment.getApplication(), "SilentBurstCamera").getSource());
	}
}
